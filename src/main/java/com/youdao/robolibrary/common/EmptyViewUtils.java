/*
 * Sets up the shared empty-state layout binding for each situation by choosing a hint image and a
 * message. Each method except setNoDevice hides the device image and shows the hint image.
 * setNoDevice does the reverse and loads the bluetooth picture into the device image with Glide.
 */
package com.youdao.robolibrary.common;

import android.support.annotation.StringRes;
import android.view.View;

import com.bumptech.glide.Glide;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.databinding.BookEmptyViewBinding;

public class EmptyViewUtils {

    public static void setNetworkError(BookEmptyViewBinding binding){
        binding.ivEmptyDevice.setVisibility(View.GONE);
        binding.ivEmptyHintImage.setVisibility(View.VISIBLE);
        binding.ivEmptyHintImage.setImageResource(R.mipmap.pic_emptystate_network_err);
        binding.tvNoContent.setText(R.string.book_net_err);
    }
    public static void setServerError(BookEmptyViewBinding binding){
        binding.ivEmptyDevice.setVisibility(View.GONE);
        binding.ivEmptyHintImage.setVisibility(View.VISIBLE);
        binding.ivEmptyHintImage.setImageResource(R.mipmap.pic_emptystate_server_err);
        binding.tvNoContent.setText(R.string.book_server_err);
    }
    public static void setNoSubmit(BookEmptyViewBinding binding){
        binding.ivEmptyDevice.setVisibility(View.GONE);
        binding.ivEmptyHintImage.setVisibility(View.VISIBLE);
        binding.ivEmptyHintImage.setImageResource(R.mipmap.pic_emptystate_no_submit);
        binding.tvNoContent.setText(R.string.book_no_submit);
    }
    /**
     * Shows the given text as it is, with the generic empty-state image.
     */
    public static void setNoContent(BookEmptyViewBinding binding,String noContent){
        binding.ivEmptyDevice.setVisibility(View.GONE);
        binding.ivEmptyHintImage.setVisibility(View.VISIBLE);
        binding.ivEmptyHintImage.setImageResource(R.mipmap.img_emptystate);
        binding.tvNoContent.setText(noContent);
    }
    /**
     * The int must be a string resource id, because setText(int) looks it up in resources and
     * throws when no such resource exists.
     */
    public static void setNoContent(BookEmptyViewBinding binding,@StringRes int noContent){
        binding.ivEmptyDevice.setVisibility(View.GONE);
        binding.ivEmptyHintImage.setVisibility(View.VISIBLE);
        binding.ivEmptyHintImage.setImageResource(R.mipmap.img_emptystate);
        binding.tvNoContent.setText(noContent);
    }
    public static void setNoDevice(BookEmptyViewBinding binding,@StringRes int noContent){
        binding.ivEmptyDevice.setVisibility(View.VISIBLE);
        binding.ivEmptyHintImage.setVisibility(View.GONE);
        // Glide loads the image asynchronously and ties the request to the lifecycle of the view's
        // host.
        Glide.with(binding.ivEmptyDevice).load(R.mipmap.img_bluetooth).into(binding.ivEmptyDevice);
        binding.tvNoContent.setText(noContent);
    }

}
