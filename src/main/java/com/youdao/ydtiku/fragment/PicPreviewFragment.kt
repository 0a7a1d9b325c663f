/*
 * Displays one image of the preview pager and, when a marked-up version exists, lets the user
 * toggle between it and the plain image. newInstance sets the model before the view is built.
 * onCreateView then loads images with Glide, chooses which view starts visible, and wires the
 * toggle button and the tap-to-close listeners.
 */
package com.youdao.ydtiku.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.youdao.dict.ydphotoview.PhotoViewAttacher
import com.youdao.ydtiku.R
import com.youdao.ydtiku.databinding.FragmentPicPreviewBinding
import com.youdao.ydtiku.model.ImageModel

import java.io.File

class PicPreviewFragment : Fragment() {
    companion object {
        fun newInstance(urlFront: ImageModel?) : PicPreviewFragment{
            val picPreviewFragment = PicPreviewFragment()
            // A null model leaves both views unloaded and at their layout visibility; PicAdapter
            // passes null for an index outside its list.
            picPreviewFragment.imageModel = urlFront
            return picPreviewFragment
        }
    }

    var imageModel: ImageModel? = null
    private lateinit var binding: FragmentPicPreviewBinding
    private var requestOptions = RequestOptions()
            .placeholder(R.drawable.ic_default_big)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pic_preview, container, false)
        imageModel?.let {
            // Prefers the locally saved copy only when its path is non-empty and the file still
            // exists. Otherwise it falls back to the remote normal image, and loads nothing if
            // that is empty too.
            if (!TextUtils.isEmpty(it.localNormalUrl) && File(it.localNormalUrl).exists()) {
                Glide.with(context!!).load(it.localNormalUrl).apply(requestOptions).into(binding.ivUserView)
            } else if (!TextUtils.isEmpty(it.imgNormal)) {
                Glide.with(context!!).load(it.imgNormal).apply(requestOptions).into(binding.ivUserView)
            }
            // With a marked image, the page opens on it and shows the toggle button. Without one,
            // the button is hidden and the plain image stays shown.
            if (!TextUtils.isEmpty(it.imgMark)) {
                binding.btnConvert.visibility = View.VISIBLE
                binding.ivCorrectedView.visibility = View.VISIBLE
                binding.ivUserView.visibility = View.GONE
                Glide.with(context!!).load(it.imgMark).apply(requestOptions).into(binding.ivCorrectedView)
            } else {
                binding.btnConvert.visibility = View.GONE
                binding.ivCorrectedView.visibility = View.GONE
                binding.ivUserView.visibility = View.VISIBLE
            }

        }

        binding.btnConvert.setOnClickListener { switchPics() }
        setListeners()
        return binding.root
    }

    private fun setListeners() {
        // Tapping either photo view closes the whole hosting activity, not just this page.
        binding.ivUserView.setOnViewTapListener(finishTapListener)
        binding.ivCorrectedView.setOnViewTapListener(finishTapListener)
    }

    private val finishTapListener = object : PhotoViewAttacher.OnViewTapListener {
        override fun onViewTap(view: View?, x: Float, y: Float) {
            activity?.finish()
        }
    }

    private fun switchPics() {
        // Decides the direction from the plain image's current visibility, then relabels the
        // button to match the view now shown.
        if (binding.ivUserView.visibility == View.VISIBLE) {
            binding.ivUserView.visibility = View.GONE
            binding.ivCorrectedView.visibility = View.VISIBLE
            binding.btnConvert.setText(R.string.mark_trail_show)
        } else {
            binding.ivUserView.visibility = View.VISIBLE
            binding.ivCorrectedView.visibility = View.GONE
            binding.btnConvert.setText(R.string.mark_trail_hide)
        }
    }

}
