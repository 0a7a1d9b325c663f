/*
 * Hosts a single NaiveFragment that runs a React Native page chosen by a bundle passed in the
 * launching intent. The static start methods build that bundle: a "page" name and, for most pages,
 * a JSON "params" string. onCreate reads the bundle back under the same extra key and hands it to
 * the fragment. The activity also forwards activity results to the fragment so login and payment
 * outcomes reach the JS side.
 */
package com.youdao.coursenaive.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.youdao.coursenaive.R;
import com.youdao.coursenaive.databinding.ActivityNaiveBinding;
import com.youdao.coursenaive.fragment.NaiveFragment;

import org.json.JSONObject;

public class NaiveActivity extends AppCompatActivity {
    /**
     * These fields are set in onCreate and live as long as the activity.
     */
    private ActivityNaiveBinding binding;
    private Bundle bundle;
    private NaiveFragment naiveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key must match the one every start method below writes; if it is absent the
        // bundle is null and the fragment starts with no page options.
        bundle = getIntent().getBundleExtra("intent_rn_activity_bundle");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_naive);
        // A new fragment is built every time, but on recreation it is replaced by the restored one
        // below and never attached.
        naiveFragment = NaiveFragment.newInstance(bundle);
        // Subtracting one turns the strict comparison into at-least-Lollipop: on API 21, 21 > 20
        // holds, and on API 20 it fails.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP - 1) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            // The new flags are ORed into the current visibility so flags already set on the decor
            // view are kept.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | uiOptions);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the fragment into
        // the container, so reusing it avoids stacking a second React view on top.
        if (savedInstanceState != null && fragmentManager.findFragmentById(R.id.naive_container) instanceof NaiveFragment) {
            naiveFragment = (NaiveFragment) fragmentManager.findFragmentById(R.id.naive_container);
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.naive_container, naiveFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Opens the "Tag" page with params {"id": tagId}; if building the JSON throws, the trace is
     * printed and the page still opens without "params".
     */
    public static void startNaiveTagPage(Context context, String tagId) {
        Intent intent = new Intent(context, NaiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("page", "Tag");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", tagId);
            bundle.putString("params", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("intent_rn_activity_bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Same shape as the tag launcher but selects the "Course" page for one course id.
     */
    public static void startNaiveDetailPage(Context context, String courseId) {
        Intent intent = new Intent(context, NaiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("page", "Course");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", courseId);
            bundle.putString("params", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("intent_rn_activity_bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Adds the inLoc and outVendor fields to the course params; in Android's JSONObject, a null
     * value passed to put removes that key instead of storing null.
     */
    public static void startNaiveDetailPage(Context context, String courseId, String inLoc,String outVendor) {
        Intent intent = new Intent(context, NaiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("page", "Course");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", courseId);
            jsonObject.put("inLoc", inLoc);
            jsonObject.put("outVendor", outVendor);
            bundle.putString("params", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("intent_rn_activity_bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Talks needs no params, so only the page name is sent.
     */
    public static void startNaiveTalksPage(Context context) {
        Intent intent = new Intent(context, NaiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("page", "Talks");
        intent.putExtra("intent_rn_activity_bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result first, so a login or payment result is passed to the JS
        // side before the default dispatch runs.
        naiveFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
