/*
 * Shows coupons in a RecyclerView where at most one can be chosen, and greys out coupons that
 * cannot be combined with the applied coupon code. The chosen row index lives in choose, which the
 * click handlers, setCode, setSelectItem and getChooseItem all share; -1 means nothing is chosen.
 * A click toggles its row and redraws both the old and new rows, while setCode clears the choice
 * when the code rules it out. setData and setSelectItem only store state and send no change
 * notification.
 */
package com.youdao.course.adapter.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.model.payment.CouponCodeModel;
import com.youdao.course.model.payment.CouponModel;
import com.youdao.course.view.CouponView;

import java.util.List;

public class CouponChooseAdapter extends RecyclerView.Adapter<CouponChooseAdapter.CouponHolder>{

    private List<CouponModel> data;

    /**
     * Index into data of the chosen coupon, or -1 for none.
     */
    private int choose = -1;

    /**
     * Applied coupon code; null means no code, and then every coupon is enabled.
     */
    private CouponCodeModel code;

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CouponView view = new CouponView(parent.getContext(), true);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        // Captured once per bind so the click handler below compares against and stores this row's
        // position.
        final int pos = holder.getAdapterPosition();
        CouponModel info = data.get(position);
        holder.mView.setData(info);
        if (choose == pos) {
            holder.mView.setSelected(true);
        } else {
            holder.mView.setSelected(false);
        }

        // With no code every coupon can be picked; with a stacking code only coupons marked
        // multiple-promotion can; with a non-stacking code none can.
        if (code == null) {
            holder.mView.setIsEnable(true);
        } else if (code.isMultiple()) {
            if (info.isMutiplePromotion()) {
                holder.mView.setIsEnable(true);
            } else {
                holder.mView.setIsEnable(false);
            }
        } else {
            holder.mView.setIsEnable(false);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: row 2 chosen, tap row 5, so choose becomes 5 and rows 2 and 5 are
                // redrawn; tap row 5 again, so choose becomes -1 and only row 5 is redrawn.
                int preChoose = choose;
                if (choose == pos) {
                    choose = -1;
                } else {
                    choose = pos;
                }
                if (preChoose != -1) {
                    notifyItemChanged(preChoose);
                }
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero items until setData supplies a list.
        return data != null ? data.size() : 0;
    }

    public void setData(List<CouponModel> data) {
        this.data = data;
    }

    public CouponCodeModel getCode() {
        return code;
    }

    public void setCode(CouponCodeModel code) {
        this.code = code;
        // A null code leaves the choice untouched; a non-stacking code clears it, and a stacking
        // code keeps it only if the chosen coupon is multiple-promotion, matching the enable rule
        // used when binding.
        if (code != null) {
            if (!code.isMultiple()) {
                choose = -1;
            } else {
                if (getChooseItem() == null || !getChooseItem().isMutiplePromotion()) {
                    choose = -1;
                }
            }
        }
    }

    public void setSelectItem(CouponModel couponModel) {
        if (data != null && data.size() > 0) {
            for(int i = 0; i < data.size(); i++) {
                // Ids are compared with ==, and the first match wins; with no match, or a null or
                // empty list, the previous choice stays.
                if (couponModel.getId() == data.get(i).getId()) {
                    choose = i;
                    return;
                }
            }
        }
    }

    public CouponModel getChooseItem() {
        // Null when nothing is chosen or there is no data.
        return choose >= 0 && data != null && data.size() > 0 ? data.get(choose) : null;
    }

    class CouponHolder extends RecyclerView.ViewHolder {

        CouponView mView;

        CouponHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder builds every row as a CouponView.
            mView = (CouponView) itemView;
        }
    }
}
