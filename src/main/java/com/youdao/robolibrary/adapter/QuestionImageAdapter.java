/*
 * Shows image URLs in a RecyclerView, one inflated item per URL, with the picture loaded by Glide.
 * The list is held by reference, so the adapter reflects later changes to it only after the caller
 * notifies.
 */
package com.youdao.robolibrary.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.databinding.AdapterBookAnswerImageBinding;

import java.util.List;

/**
 * 作答图片或老师批改图片
 */
public class QuestionImageAdapter extends RecyclerView.Adapter<QuestionImageAdapter.ImageHolder> {

    private List<String> urls;

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_answer_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Glide ties the load to the view, so rebinding a holder to a new position cancels the
        // earlier request for that view.
        Glide.with(holder.imageView.getContext()).load(urls.get(position)).into(holder.imageView);
    }

    /**
     * Keeps the caller's list; the caller notifies the adapter.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getItemCount() {
        // A null list, as before setUrls is called, counts as empty instead of throwing.
        return urls == null ? 0 : urls.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        AdapterBookAnswerImageBinding binding;
        ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            // The binding is kept, but the image view is looked up by id; both refer to the same
            // inflated item.
            binding = DataBindingUtil.bind(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_answer_image);
        }
    }
}
