/*
 * One adapter class serves two pickers: when the rates list is null it shows video lines by line
 * name, and otherwise it shows rates by ratio name and ignores the lines. currentSelection marks
 * the highlighted row. A tap stores the tapped position, reports it to the listener, and rebinds
 * every row so only that row stays selected.
 */
package com.youdao.ydliveplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.interfaces.OnRatioLinesSelectListener;
import com.youdao.ydliveplayer.model.VideoLineModel;
import com.youdao.ydliveplayer.model.VideoRatesModel;

import java.util.List;

public class RatioLinesAdapter extends RecyclerView.Adapter<RatioLinesAdapter.RatioLinesHolder> {
    private Context mContext;
    private List<VideoLineModel> lines;
    private List<VideoRatesModel> rates;
    private OnRatioLinesSelectListener ratioListener;
    /**
     * Index of the highlighted row. A value matching no row, such as -1, leaves every row
     * unselected.
     */
    private int currentSelection;
    /**
     * True only when the adapter was built with a null rates list; bind and getItemCount both
     * branch on it.
     */
    private boolean lineSelectionAdapter;

    public RatioLinesAdapter(Context mContext, List<VideoLineModel> lines, List<VideoRatesModel> rates, int currentSelection,
                             OnRatioLinesSelectListener ratioListener) {
        this.mContext = mContext;
        // Only the chosen list is stored, so the other field stays null for the adapter's whole
        // life.
        if (rates == null) {
            this.lines = lines;
            this.lineSelectionAdapter = true;
        } else {
            this.rates = rates;
            this.lineSelectionAdapter = false;
        }
        this.ratioListener = ratioListener;
        this.currentSelection = currentSelection;
    }

    @Override
    public RatioLinesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context passed to the constructor is replaced here by the parent's context before
        // inflating.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.ratio_lines_item, parent, false);
        return new RatioLinesHolder(view);
    }

    @Override
    public void onBindViewHolder(final RatioLinesHolder holder, int position) {
        if (lineSelectionAdapter) {
            // Reads the holder's current adapter position rather than the bind parameter.
            holder.getTvRatioLines().setText(lines.get(holder.getAdapterPosition()).getLineName());
        } else {
            holder.getTvRatioLines().setText(rates.get(holder.getAdapterPosition()).getRatioName());
        }
        if (currentSelection == holder.getAdapterPosition()) {
            holder.tvRatioLines.setSelected(true);
        } else {
            holder.tvRatioLines.setSelected(false);
        }
        holder.tvRatioLines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before notifying the listener.
                currentSelection = holder.getAdapterPosition();
                if (ratioListener != null) {
                    ratioListener.onSelect(holder.getAdapterPosition());
                }
                // A full refresh is needed so the previously highlighted row is rebound and
                // cleared.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (lineSelectionAdapter) {
            if (lines != null) {
                return lines.size();
            }
        } else {
            if (rates != null) {
                return rates.size();
            }
        }
        // Reached when the list chosen in the constructor is null, so the picker shows no rows.
        return 0;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class RatioLinesHolder extends RecyclerView.ViewHolder {
        private TextView tvRatioLines;

        public RatioLinesHolder(View itemView) {
            super(itemView);
            tvRatioLines = (TextView) itemView.findViewById(R.id.tv_ratio_title);
        }

        public TextView getTvRatioLines() {
            return tvRatioLines;
        }
    }

}
