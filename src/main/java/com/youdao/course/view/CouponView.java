/*
 * Coupon card bound through data binding. setData fills the binding and wires the use button,
 * which logs the tap and then opens a course list, calls back to the owner or goes to the main
 * screen, depending on the coupon's applicable courses. The two-argument setData adds scope text
 * to the one-argument form. setType and setIsEnable restyle the card afterwards. The boolean
 * constructor marks the view as used inside the order screen, and the binding receives that flag
 * on each setData.
 */
package com.youdao.course.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.ItemCouponVoucherBinding;
import com.youdao.course.model.payment.CouponModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 关于 couponView 的使用 <br/>
 * 1.{@link CouponView#setData(CouponModel)}用于获取首页推荐和获取我要使用等相关信息<br/>
 * 2.{@link CouponView#setData(CouponModel, int)}用于获取 我的优惠中相关信息<br/>
 * 3.{@link CouponView#setType(int)}该方法用于设置 样式如果要设置样式必须在调用完1,2方法之后<br/>
 * 4.{@link CouponView#setIsEnable(boolean)} 用于设置 ]是否可被使用，如果要设置必须在调用完1,2方法之后
 */
public class CouponView extends FrameLayout{
	private Context mContext;
	private OnClickListener mListener;
	private ItemCouponVoucherBinding mBinding;
	//判断此view是否用于 订单界面中
	private boolean  mIsUseView = false;
	/**
	 * One map is reused by every click; it is cleared before each log, so only couponId is sent.
	 */
	private Map<String,String> params = new HashMap<>();
	
	public CouponView(Context context) {
		this(context, null);
	}
	public CouponView(Context context,boolean inUseView){
		this(context,null);
		// Set after the delegated constructor returns, so it first takes effect at the next
		// setData.
		mIsUseView = inUseView;
	}
	public CouponView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext=context;
		// Passing true attaches the inflated layout as a child of this view.
		mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_coupon_voucher, this,true);
	}
	/**
	 * 用来获取首页信息推荐的相关信息
	 *
	 */
	public void setData(final CouponModel voucher) {
		// A null coupon leaves the previous binding and click listener untouched.
		if(voucher!=null){

			mBinding.setInUseView(mIsUseView);
			mBinding.setVoucher(voucher);
			mBinding.voucherBtn.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					params.clear();
					params.put("couponId", String.valueOf(voucher.getId()));
					YDCommonLogManager.getInstance().logWithActionName(getContext(),"CouponUse", params);
					// Only coupons limited to course ids with no category take this branch;
					// anything else, including missing detail, opens the main activity. For
					// example, two course ids open the course card list, one id logs
					// CouponCourseUse and calls mListener, and an empty list does nothing more
					// after the first log.
					if ((voucher.getAvailableDetail()!=null)&&(voucher.getAvailableDetail().getCourse_category() == null)
							&&(voucher.getAvailableDetail().getCourse_id()!=null)){
						//可以使用
						ArrayList<String> courseList = voucher.getAvailableDetail().getCourse_id();
						if(courseList.size()>1){
							IntentManager.startCourseCardsListActivity(getContext(), courseList);
						}else if(courseList.size() == 1){
							YDCommonLogManager.getInstance().logOnlyName(getContext(), "CouponCourseUse");
							// Without a listener, the one-course case only logs.
							if(mListener!=null){
								mListener.onClick();
							}
						}
					}else{
						IntentManager.startMainActivity(getContext());
					}
				}
			});
		}
	}
	public void setListener(OnClickListener listener) {
		this.mListener = listener;
	}
	/**
	 * 用来获取我的优惠相关信息
	 *
	 * 未使用的时候，isUsed可以随便填一个int类型，包括负数。
	 */
	public void setData(final CouponModel voucher,int isUsed) {
		if (voucher != null) {
			setData(voucher);
			// Runs after setData has bound the coupon, then gives voucherScope the scope
			// description together with isUsed.
			mBinding.voucherScope.setText(voucher.getScopeDesc(), isUsed);
		}
	}

	/**
	 * 设置CouponView用在 选择优惠卡券活动中的样式 <br/>
	 * {@link CouponView#setType(int)}必须在 {@link CouponView#setData(CouponModel,int)}调用之后<br/>
	 * @param type 样式类型
	 */
	public void setType(int type) {
		mBinding.setType(type);
	}


	/**
	 * 用来设置 该优惠卷是否可以使用
	 */
	public void setIsEnable(boolean isAvailable){
		// Enabling turns the view and every sub-part on. Disabling turns them off except
		// voucherTopGroup, which stays enabled.
		if(isAvailable){
			setEnabled(true);
			mBinding.setType( 0);
			mBinding.voucherContentGroup.setEnabled(true);
			mBinding.voucherTopGroup.setEnabled(true);
			mBinding.voucherTail.setEnabled(true);
			mBinding.cbVoucher.setEnabled(true);
		}
		//不能使用
		else{
			setEnabled(false);
			mBinding.setType( 3);
			mBinding.voucherContentGroup.setEnabled(false);
			mBinding.voucherTopGroup.setEnabled(true);
			mBinding.voucherTail.setEnabled(false);
			mBinding.cbVoucher.setEnabled(false);
		}
	}

	public void setSelected( boolean selected) {
		// Selects only the checkbox; this view's own selected state is not changed, since super is
		// not called.
		mBinding.cbVoucher.setSelected(selected);
	}

	public interface OnClickListener {
		void onClick();
	}
}
