/*
 * Runs a checkout screen for either an existing order or a single course: the user picks a payment
 * channel and the purchase is sent to the server, then handed to the Alipay SDK or to a web page.
 * readIntent chooses the mode. initControls either renders the order at once or fetches course
 * payment info, which decides free versus paid and may load a shipping address before
 * renderPaymentView fills the views. The fields phone, couponCode, priceText, shippingAddress and
 * isSubmitting are shared by the network callbacks, the click handler and onActivityResult.
 * onActivityResult routes results from the phone, address, coupon and web-payment screens by
 * request code. A paid success finishes with RESULT_OK and sets the need_refresh_my_course
 * preference.
 */
package com.youdao.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.model.PaymentModel;
import com.youdao.course.model.ShippingAddressInfo;
import com.youdao.course.model.alipay.PayResult;
import com.youdao.course.model.course.PaymentInfo;
import com.youdao.course.model.order.OrderInfoModel;
import com.youdao.course.model.order.OrderItemModel;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydvolley.VolleyError;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.dialog.ConfirmDialog;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.yjson.YJson;
import com.youdao.course.databinding.ActivityPaymentBinding;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.course.common.config.Env;
import com.youdao.course.annotation.ViewId;

public class PaymentActivity extends BaseBindingActivity implements
    View.OnClickListener {

  private Context context;
  private Activity activity;
  private ActivityPaymentBinding binding;

  // view declarations of view injection
  @ViewId(R.id.iv_lesson_cover)
  private YDNetworkImageView courseCover;
  @ViewId(R.id.tv_lesson_title)
  private TextView lessonTitle;
  @ViewId(R.id.pay_bottom_bar)
  private RelativeLayout payBottomBar;
  @ViewId(R.id.payment_group)
  private LinearLayout paymentGroup;
  @ViewId(R.id.im_back)
  private ImageView backButton;
  @ViewId(R.id.tv_title)
  private TextView titleText;
  @ViewId(R.id.alipay_group)
  private RelativeLayout alipayGroup;
  @ViewId(R.id.epay_group)
  private RelativeLayout epayGroup;
  @ViewId(R.id.iv_alipay_choice)
  private ImageView alipayChoice;
  @ViewId(R.id.iv_epay_choice)
  private ImageView epayChoice;
  @ViewId(R.id.payment_btn)
  private TextView payButton;
  @ViewId(R.id.tv_payment_price)
  private TextView paymentPrice;
  
  @ViewId(R.id.tv_coupon_msg)
  private TextView couponMsg;
  @ViewId(R.id.confirm_sign_up_btn)
  private Button confirmButton;
  @ViewId(R.id.tv_name)
  private TextView nameText;
  @ViewId(R.id.tv_phone_address)
  private TextView phoneText;
  @ViewId(R.id.tv_address_detail)
  private TextView addressDetailText;
  @ViewId(R.id.address_group)
  private RelativeLayout addressGroup;// 添加地址按钮
  @ViewId(R.id.coupon_group)
  private RelativeLayout couponGroup;
  @ViewId(R.id.open_group)
  private RelativeLayout openGroup;
  @ViewId(R.id.tv_phone_notice)
  private TextView phoneNotice;

  // payment price
  @ViewId(R.id.tv_price)
  private TextView priceView;

  /** address group **/
  @ViewId(R.id.address_detail_group)
  private View addressDetailGroup;
  @ViewId(R.id.tv_address_hint)
  private TextView addressHint;

  /**
   * Filled only in course mode by onPaymentInfoLoaded; in order mode it stays null, so code that
   * reads it must sit behind an isOrder check.
   */
  private PaymentInfo paymentInfo;
  /**
   * Null means no usable address is known; the pay click relies on this to decide whether to block
   * payment when an address is required.
   */
  private ShippingAddressInfo shippingAddress;
  /**
   * Set only when the intent has IS_ORDER true; every order-mode branch dereferences it without a
   * null check.
   */
  private OrderInfoModel orderInfo;

  /**
   * Price string that is validated and sent as "price" in the course-purchase JSON. Null until a
   * render or a coupon result sets it, and a null or non-numeric value makes the pay click show
   * the wrong-price toast.
   */
  private String priceText = null;
  private String couponCode;
  /**
   * Stays -1 in order mode; it is only formatted into the course URLs, which are used when isOrder
   * is false.
   */
  private int courseId = -1;
  private boolean isFree = false; // 是否是免费课程，默认不是
  private boolean isOrder = false;
  /**
   * 0 means Alipay and 1 means the web payment path; selectPayMethod sets it and the pay click
   * switches on it.
   */
  private int payType = 0; // 支付方式 alipay or epay
  /**
   * Guards the pay and free-sign-up buttons against double submission. Every network callback that
   * ends a submission resets it to false.
   */
  private boolean isSubmitting = false;
  /**
   * Raw JSON of the loaded address, sent unchanged as the "address" field when the course requires
   * an address.
   */
  private JSONObject addressJson;
  /**
   * Last address code the user picked, kept so that cancelling the address picker (request 22) can
   * reload that same address instead of the default.
   */
  private String addressCode = null;
  private String maskedPhone = "";
  private String phone = "";

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_payment_old;
  }

  @Override
  protected void readIntent() {
    // Order mode reads a serialized OrderInfoModel. Course mode reads only the course id, and the
    // -1 default is kept if the extra is absent.
    Intent intent = getIntent();
    // get extra with certain key
    isOrder = intent.getBooleanExtra(IntentConsts.IS_ORDER, false);
    if(isOrder) {
      orderInfo = (OrderInfoModel) intent.getSerializableExtra(IntentConsts.ORDER_INFO);
    } else {
      courseId = intent.getIntExtra(IntentConsts.COURSE_ID, -1);
    }
  }

  /**
   * 初始化支付界面
   */
  @Override
  protected void initControls(Bundle savedInstanceState) {
    context = this;
    activity = this;
    // Casts the binding created by the base class; the @ViewId fields are assumed to be injected
    // already when this runs.
    binding = (ActivityPaymentBinding) super.binding;
    backButton.setVisibility(View.VISIBLE);
    // Runs before any data arrives so that exactly one channel icon is marked selected from the
    // start.
    selectPayMethod(0); // select pay_ali by default
    
    // Only course mode shows the loading dialog here. renderPaymentView or the address callbacks
    // dismiss it later, and order mode has everything it needs from the intent.
    if(!isOrder) {
      onShowLoadingDialog();
      // fetch payment info from API
      fetchPaymentInfo();
    } else {
      renderPaymentView();
    }

  }

  /**
   * Fills the views for one of three modes: an order, a free course, or a paid course. It also
   * sets priceText for the order and paid modes, because the pay click later validates that value.
   */
  private void renderPaymentView() {
    // order
    if(isOrder) {
      payBottomBar.setVisibility(View.VISIBLE);
      paymentGroup.setVisibility(View.VISIBLE);
      confirmButton.setVisibility(View.GONE);
      addressDetailGroup.setVisibility(View.GONE);
      openGroup.setVisibility(View.GONE);
      couponGroup.setVisibility(View.GONE);

      // The struck-through list price is the sale price, while the amount to pay shows
      // getPayPrice. priceText below is taken from the sale price.
      priceView.setText("￥" + orderInfo.getSalePrice());
      paymentPrice.setText("￥" + orderInfo.getPayPrice());

      OrderItemModel orderItem = orderInfo.getItem();
      // Without an item there is no title or cover to show, so the screen is closed instead of
      // showing a half-filled order.
      if(orderItem == null) {
        Toaster.showMsg(context, "订单信息出错，请稍后再试");
        this.finish();
      } else {
        if(!TextUtils.isEmpty(orderItem.getCourseImage(196, 196))) {
          courseCover.setImageUrl(orderItem.getCourseImage(196, 196),
              VolleyManager.getInstance().getImageLoader());
        }
        if(!TextUtils.isEmpty(orderItem.getCourseTitle())) {
          lessonTitle.setText(orderItem.getCourseTitle());
          titleText.setText(orderItem.getCourseTitle());
        }
        priceText = String.valueOf(orderInfo.getSalePrice());
      }
    } else if(isFree) {// Free lesson
      couponGroup.setVisibility(View.GONE);
      payBottomBar.setVisibility(View.GONE);
      paymentGroup.setVisibility(View.GONE); // 隐藏支付群组
      openGroup.setVisibility(View.VISIBLE);
      confirmButton.setVisibility(View.VISIBLE);
      priceView.setText(getString(R.string.free));

      if(!TextUtils.isEmpty(paymentInfo.getCourseImgUrl())) {
        courseCover.setImageUrl(paymentInfo.getCourseImgUrl(),
            VolleyManager.getInstance().getImageLoader());
      }

      if(!TextUtils.isEmpty(paymentInfo.getCourseTitle())) {
        lessonTitle.setText(paymentInfo.getCourseTitle());
      }

      if(!TextUtils.isEmpty(paymentInfo.getMobile())) {
        phone = paymentInfo.getMobile();
        // Keeps the first three and last four characters; for example 13912345678 becomes
        // 139****5678. A string shorter than seven characters throws here.
        maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7);
        phoneNotice.setText(maskedPhone);
      } else {
        phoneNotice.setText(getResources().getString(
            R.string.bind_phone_unbind_label));
      }
      titleText.setText(getString(R.string.confirm_sign_up));

      // show address
      if(paymentInfo.isAddress()) {
        addressGroup.setVisibility(View.VISIBLE);
      } else {
        addressGroup.setVisibility(View.GONE);
      }
    } else {// Normal lesson with price
      payBottomBar.setVisibility(View.VISIBLE);
      paymentGroup.setVisibility(View.VISIBLE);
      confirmButton.setVisibility(View.GONE);
      openGroup.setVisibility(View.VISIBLE);
      priceView.setText("￥" + paymentInfo.getCourseSalePrice());
      paymentPrice.setText("￥" + paymentInfo.getCourseSalePrice());

      // 设置手机号
      if(!TextUtils.isEmpty(paymentInfo.getMobile())) {
        phone = paymentInfo.getMobile();
        // String.replace swaps each occurrence of characters 4 to 7 for four asterisks; for
        // example 13912345678 becomes 139****5678.
        maskedPhone = phone.replace(phone.substring(3, 7), "****");
        phoneNotice.setText(maskedPhone);
      } else {
        phoneNotice.setText(getResources().getString(
            R.string.bind_phone_unbind_label));
      }

      // coverImage & course name
      if(!TextUtils.isEmpty(paymentInfo.getCourseImgUrl())) {
        courseCover.setImageUrl(paymentInfo.getCourseImgUrl(),
            VolleyManager.getInstance().getImageLoader());
      }

      if(!TextUtils.isEmpty(paymentInfo.getCourseTitle())) {
        lessonTitle.setText(paymentInfo.getCourseTitle());
        titleText.setText(paymentInfo.getCourseTitle());
      }

      // coupon
      if(paymentInfo.isPromotion()) {
        couponGroup.setVisibility(View.VISIBLE);
        couponMsg.setText(couponCode);
      } else {
        couponGroup.setVisibility(View.GONE);
      }

      // show address
      if(paymentInfo.isAddress()) {
        addressGroup.setVisibility(View.VISIBLE);
      } else {
        addressGroup.setVisibility(View.GONE);
      }

      // save price text
      priceText = String.valueOf(paymentInfo.getCourseSalePrice());
    }
    // 如果不需要loading address，就关闭loading页面
    if(!isOrder && !paymentInfo.isAddress()) {
      onDismissLoadingDialog();
    }

  }

  /**
   * Produces province, city and area separated by tabs, then the street address on a new line. A
   * null address gives null, which TextView shows as empty text.
   */
  private String formatAddress(ShippingAddressInfo address) {
    String prefix = address != null ? (address.getProvince() + "\t"
        + address.getCity() + "\t" + address.getArea() + "\n" + address
        .getAddress()) : null;
    return prefix;
  }

  @Override
  protected void setListeners() {
    // set OnClickListeners here
    alipayGroup.setOnClickListener(this);
    epayGroup.setOnClickListener(this);
    backButton.setOnClickListener(this);
    payButton.setOnClickListener(this);
    openGroup.setOnClickListener(this);
    addressGroup.setOnClickListener(this);
    couponGroup.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
  }

  /**
   * 获取绑定的手机号
   */
  private void loadBoundPhone() {
    // Fetches the user's bound mobile with the login cookie; it is called after the bind-phone
    // screen (request 21) returns OK.
    VolleyManager.getInstance().doStringRequest(new BaseRequest() {
      public String getURL() {
        return HttpConsts.USER_MOBILE_URL + Env.agent().getCommonInfo();
      }

      @Override
      public Map<String, String> getHeaders() {
        return YDUserManager.getInstance(context).getCookieHeader();
      }

    }, new VolleyManager.Listener() {

      public void onSuccess(Object response) {
        handleResponse((String) response);
      }

      public void handleResponse(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          // On success the result string becomes the new phone, which later goes into the purchase
          // JSON and the free sign-up body. It is also shown masked.
          if(jsonObject.getBoolean("success")) {
            phone = jsonObject.getString("result");
            maskedPhone = phone.replace(phone.substring(3, 7), "****");
            phoneNotice.setText(maskedPhone);
          } else {
            Toaster.showMsg(context, getString(R.string.bind_phone_fail));
          }
        } catch(Exception e) {
          e.printStackTrace();
        }
        // Runs after both success and parse failure. No caller in this class shows the dialog
        // before this request, so it only clears a dialog left from elsewhere.
        onDismissLoadingDialog();
      }

      public void onError(VolleyError error) {
      }
    });
  }

  /**
   * 加载收货地址
   */
  private void loadAddress(final boolean isDefault, final String code) {
    // Only an explicitly chosen address is remembered; default loads leave addressCode untouched.
    if(!isDefault) {
      addressCode = code;
    }
    VolleyManager.getInstance().doStringRequest(new BaseRequest() {
      public String getURL() {
        // An empty code falls back to the default-address endpoint even when isDefault is false.
        if(isDefault || TextUtils.isEmpty(code)) {
          return HttpConsts.DEFAULT_ADDRESS_URL + Env.agent().getCommonInfo();
        } else {
          return String.format(HttpConsts.SINGLE_ADDRESS_URL, code)
              + Env.agent().getCommonInfo();
        }
      }

      @Override
      public Map<String, String> getHeaders() {
        return YDUserManager.getInstance(context).getCookieHeader();
      }

    }, new VolleyManager.Listener() {

      public void onSuccess(Object response) {
        handleResponse((String) response);
      }

      public void handleResponse(String response) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          if(jsonObject.getBoolean("success")) {
            String result = jsonObject.getString("result");

            // An empty string or an empty JSON object {} both mean no address. A result that is
            // not a JSON object throws and skips to the catch, leaving the previous address state
            // as it was.
            if(TextUtils.isEmpty(result)
                || jsonObject.getJSONObject("result").names() == null) {
              shippingAddress = null;
            } else {
              shippingAddress = YJson.getObj(result,
                  ShippingAddressInfo.class);
              try {
                // Stored separately from the model so that submitOrder can embed the server's own
                // JSON instead of re-serializing ShippingAddressInfo.
                addressJson = new JSONObject(result);
              } catch(Exception e) {
                e.printStackTrace();
              }
            }

            if(shippingAddress != null) { // 已有地址
              phoneText.setText(shippingAddress.getMobile());
              addressDetailText
                  .setText(formatAddress(shippingAddress));
              addressDetailGroup.setVisibility(View.VISIBLE);
              addressHint.setVisibility(View.GONE);
              nameText.setText(shippingAddress.getName());
            } else {
              // If a chosen address no longer exists, this retries with the default. It returns
              // early so the dialog stays up until that second request dismisses it.
              if(!isDefault) { // 指定地址不存在，拉取
                // 默认地址
                loadAddress(true, null);
                return;
              } else {
                // 没有地址就显示添加地址
                addressDetailGroup.setVisibility(View.GONE);
                addressHint.setVisibility(View.VISIBLE);
              }
            }
          } else {
            Toaster.showMsg(context,
                getString(R.string.fail_to_fetch_address));
          }
        } catch(Exception e) {
          e.printStackTrace();
        }
        onDismissLoadingDialog();
      }

      public void onError(VolleyError error) {
        onDismissLoadingDialog();
      }
    });
  }

  /**
   * 处理支付结果
   */
  private Handler handler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      switch(msg.what) {
        // what 1 carries the raw Alipay result string posted by launchPayment's pay thread.
        case 1: {
          onDismissLoadingDialog(); // 支付返回后隐藏菊花
          // The payment attempt is over either way, so the pay button can be used again.
          isSubmitting = false;
          PayResult payResult = new PayResult((String) msg.obj);
          payResult.getResult();// 同步返回需要验证的信息
          String resultInfo = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if(TextUtils.equals(resultInfo, "9000")) {
            Toast.makeText(PaymentActivity.this,
                getString(R.string.payment_succ), Toast.LENGTH_SHORT).show();
            activity.setResult(RESULT_OK);
            PreferenceUtil.putBoolean("need_refresh_my_course", true);
            activity.finish();
          } else {
            // 恢复优惠券信息
            if(isOrder) {
              priceText = String.valueOf(orderInfo.getSalePrice());
            } else {
              priceText = String.format("%.2f", paymentInfo.getCourseSalePrice());
            }
            couponMsg.setText("");
            paymentPrice.setText("￥" + priceText);
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000” 代表支付结果还在等待支付结果确认
            if(TextUtils.equals(resultInfo, "8000")) {
              Toast.makeText(PaymentActivity.this,
                  getString(R.string.confirming_payment_result), Toast.LENGTH_SHORT).show();
            } else if(TextUtils.equals(resultInfo, "4000")) {
              // “4000” 系统繁忙，稍后重试
              Toast.makeText(PaymentActivity.this,
                  getString(R.string.payment_failed_busy), Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(PaymentActivity.this,
                  getString(R.string.payment_failed), Toast.LENGTH_SHORT).show();
            }

          }
          break;
        }
        case 2: {
          Toast.makeText(PaymentActivity.this, "检查结果为：" + msg.obj,
              Toast.LENGTH_SHORT).show();
          onDismissLoadingDialog();
          break;
        }
        default:
          break;
      }
    };
  };

  /**
   * Builds the server request that creates a payment: the order id for orders, or the course id
   * plus URL-encoded purchase info for courses. The response then goes to launchPayment.
   */
  public void submitOrder(final boolean isAlipay) {
    // 订单信息集合
    if(TextUtils.isEmpty(priceText)) {
      Toaster.showMsg(this, getString(R.string.lesson_msg_error));
    } else {
      String infoString = "";
      if(!isOrder) {
        try {
          JSONObject jsonInfo = new JSONObject();
          // For courses the server receives the client-side price, which after a coupon is the
          // reduced two-decimal string.
          jsonInfo.put("price", priceText);
          jsonInfo.put("platform", "mobileapp");
          if(!TextUtils.isEmpty(phone)) {
            jsonInfo.put("mobile", phone);
          }
          if(!TextUtils.isEmpty(couponCode)) {
            jsonInfo.put("code", couponCode);
          }
          // The address is sent only when the course requires one and an address JSON was loaded.
          if(paymentInfo.isAddress() && addressJson != null) {
            jsonInfo.put("address", addressJson);
          }

          // Encoded because the JSON is formatted directly into the URL template.
          infoString = URLEncoder.encode(jsonInfo.toString(), "UTF-8");

        } catch(Exception e) {
          e.printStackTrace();
          // Returns without a request if JSON building or encoding fails.
          return;
        }
      }

      final String info = infoString;
      VolleyManager.getInstance().doStringRequest(new BaseRequest() {
        public String getURL() {
          String url = null;

          // Orders only need their id in the URL, while course URLs also carry the encoded info
          // string. The Logcat lines log the URL without the common-info suffix.
          if(isOrder) {
            if(isAlipay) {
              Logcat.d(context.toString(),
                  String.format(HttpConsts.ORDER_ALIPAY, orderInfo.getOrderId()));
              url = String.format(HttpConsts.ORDER_ALIPAY, orderInfo.getOrderId())
                  + Env.agent().getCommonInfo();
            } else {
              Logcat.d(context.toString(),
                  String.format(HttpConsts.ORDER_EPAY, orderInfo.getOrderId()));
              url = String.format(HttpConsts.ORDER_EPAY, orderInfo.getOrderId())
                  + Env.agent().getCommonInfo();
            }
          } else {
            if(isAlipay) {
              Logcat.d(context.toString(),
                  String.format(HttpConsts.COURSE_ALIPAY, courseId, info));
              url = String.format(HttpConsts.COURSE_ALIPAY, courseId, info)
                  + Env.agent().getCommonInfo();
            } else {
              Logcat.d(context.toString(),
                  String.format(HttpConsts.COURSE_EPAY, courseId, info));
              url = String.format(HttpConsts.COURSE_EPAY, courseId, info)
                  + Env.agent().getCommonInfo();
            }
          }
          return url;
        }

        // Allows 30 seconds; with zero retries a timed-out payment request is not sent a second
        // time.
        public int getTimeoutMs() {
          return 30000;
        }

        public int getNumRetries() {
          return 0;
        }

        @Override
        public Map<String, String> getHeaders() {
          return YDUserManager.getInstance(context).getCookieHeader();
        }
      }, new VolleyManager.Listener() {

        public void onSuccess(Object response) {
          handleResponse((String) response);
        }

        public void handleResponse(String response) {
          launchPayment(response, isAlipay);
        }

        // A network failure ends the submission, so both the guard and the spinner are released.
        public void onError(VolleyError error) {
          isSubmitting = false;
          onDismissLoadingDialog();
        }
      });
    }
  }

  /**
   * Checks the server result through HttpResultFilter, parses a PaymentModel on success, then
   * either runs the Alipay SDK or opens the returned URL in a web view.
   */
  private void launchPayment(String response, final boolean isAlipay) {
    Logcat.d(this.toString(), "result : " + response);
    final HttpResultFilter.OnHttpResultListener callback = new HttpResultFilter.OnHttpResultListener() {

      @Override
      public void onHttpSuccess(String result) {
        Gson gson = new Gson();
        final PaymentModel model = gson.fromJson(result,
            PaymentModel.class);
        if(isAlipay) {
          Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
              // 构造PayTask 对象
              PayTask alipay = new PayTask(activity);
              // 调用支付接口，获取支付结果
              String alipaySign = model.getResult().substring(4);
              // PayTask.pay blocks until the Alipay flow returns, which is why this runs on its
              // own thread and reports back through the handler.
              String result = alipay.pay(alipaySign);
              // 将支付结果发给handler
              Message msg = new Message();
              msg.what = 1;
              msg.obj = result;
              handler.sendMessage(msg);
            }
          };

          Thread payThread = new Thread(payRunnable);
          payThread.start();

        } else {
          // The web path releases the guard right away. The spinner stays until onActivityResult
          // handles request 25.
          isSubmitting = false;
          // Request code 25 ties the web-payment result back to the success and failure branches
          // in onActivityResult.
          IntentManager.startWebviewActivityForResult(activity, model.getResult(),
              25);
        }
      }

      @Override
      public void onHttpError(int retCode, String msg) {
        isSubmitting = false;
        onDismissLoadingDialog();
      }
    };
    HttpResultFilter.checkHttpResult(this, response, callback);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Logs a page view on every resume, including a return from the phone, address, coupon or web
    // screens.
    YDCommonLogManager.getInstance().logOnlyName(this, "ApplyConfirmPage");
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Any value other than 0 or 1 leaves payType and both icons unchanged.
   */
  public void selectPayMethod(int method) {
    switch(method) {
      case 0:
        payType = 0;
        alipayChoice.setImageResource(R.drawable.icon_circle_selected);
        epayChoice.setImageResource(R.drawable.icon_circle_unselect);
        break;
      case 1:
        payType = 1;
        alipayChoice.setImageResource(R.drawable.icon_circle_unselect);
        epayChoice.setImageResource(R.drawable.icon_circle_selected);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(resultCode == RESULT_OK) {
      if(requestCode == 21) {
        loadBoundPhone();
      } else if(requestCode == 24) {
        couponCode = data.getStringExtra(IntentConsts.COUPON_CODE);
        couponMsg.setText(couponCode);
        // 重新设置支付价格
        priceText = String.format("%.2f", paymentInfo.getCourseSalePrice()
            - Double.parseDouble(data.getStringExtra(IntentConsts.COUPON_PRICE)));
        // Unlike the other price updates, this shows the value without the ￥ prefix.
        paymentPrice.setText(priceText);
      } else if(requestCode == 22) {
        onShowLoadingDialog();
        String code = data
            .getStringExtra("com.course.address.chose");
        // A chosen code loads that address; no code falls back to the default.
        if(!TextUtils.isEmpty(code)) {
          loadAddress(false, code);
        } else
          loadAddress(true, null);
      } else if(requestCode == 23) {
        onShowLoadingDialog();
        // After adding an address the new one is expected to be the default, so the default is
        // reloaded.
        loadAddress(true, null);
      } else if(requestCode == 25) {
        onDismissLoadingDialog();
        // The web screen returning OK counts as paid: the activity reports RESULT_OK, flags course
        // refresh and closes.
        setResult(RESULT_OK);
        // 添加ePay按钮点击的统计
        YDCommonLogManager.getInstance().logOnlyName(this, "MobileChargeAppliedBtn");
        PreferenceUtil.putBoolean("need_refresh_my_course", true);
        this.finish();
      }
    } else {
      // Any non-OK return from the web payment is treated as failure, and the coupon discount is
      // cleared the same way the Alipay failure path does.
      if(requestCode == 25) {
        onDismissLoadingDialog();
        Toaster.showMsg(context, getString(R.string.payment_failed));
        // 恢复优惠券信息
        couponMsg.setText("");
        if(isOrder) {
          priceText = String.valueOf(orderInfo.getSalePrice());
        } else {
          priceText = String.format("%.2f", paymentInfo.getCourseSalePrice());
        }
        paymentPrice.setText(priceText);
      } else if(requestCode == 22) {// 用户手动取消选择地址的时候
        // Cancelling the picker reloads the last chosen address, or the default if none was ever
        // chosen, which refreshes the displayed address.
        if(addressCode != null) {
          loadAddress(false, addressCode);
        } else
          loadAddress(true, null);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 拉取支付信息
   */
  private void fetchPaymentInfo() {

    // Loads course payment details. A network error shows a toast and closes the screen, because
    // nothing can be rendered without them.
    VolleyManager.getInstance().doStringRequest(new BaseRequest() {
      public String getURL() {
        return String.format(HttpConsts.PAYMENT_INFO, courseId)
            + Env.agent().getCommonInfo();
      }

      @Override
      public Map<String, String> getHeaders() {
        return YDUserManager.getInstance(context).getCookieHeader();
      }
    }, new VolleyManager.Listener() {
      public void onSuccess(Object response) {
        handleResponse((String) response);
      }

      public void handleResponse(String response) {
        onPaymentInfoLoaded(response);
      }

      // show toast and close when error occur
      public void onError(VolleyError error) {
        Toaster.showMsgLong(context,
            getString(R.string.payment_data_retrieval_error));
        finish();
      }
    });
  }

  /**
   * 拉取到数据进行的操作
   */
  private void onPaymentInfoLoaded(String response) {
    // Parses the payment info. A price of zero or less counts as free, and the default address
    // load is started before rendering so the dialog can wait for it.
    HttpResultFilter.OnHttpResultListener callback = new HttpResultFilter.OnHttpResultListener() {

      @Override
      public void onHttpSuccess(String result) {
        // JSON to model
        paymentInfo = YJson.getObj(result, PaymentInfo.class);
        // if parsing error
        if(paymentInfo == null) {
          ConfirmDialog exitDialog = new ConfirmDialog(context,
              R.style.MyDialog);
          exitDialog.setMsg(getString(R.string.data_format_error));
          exitDialog.setPositiveButton(getString(R.string.confirm),
              new ConfirmDialog.CustomOnClick() {
            @Override
            public void onClick() {
              finish();
            }
          });
          exitDialog.setCancelable(false);
          exitDialog.show();
          return;
        }

        // is free lesson
        if(paymentInfo.getCourseSalePrice() > 0) {
          isFree = false;
          if(paymentInfo.isAddress()) {
            loadAddress(true, null);
          }
        } else {
          isFree = true;
          if(paymentInfo.isAddress()) {
            loadAddress(true, null);
          }
        }
        // show payment page
        renderPaymentView();
      }

      @Override
      public void onHttpError(int retCode, String msg) {
        finish();
      }
    };
    HttpResultFilter.checkHttpResult(context, response, callback);
  }

  /**
   * 提交零元订单，异步请求
   */
  private void submitFreeSignUp() {
    // Builds a JSON body holding only the mobile, when one is known, for the free enrollment
    // request.
    String jsonString = "";
    try {
      JSONObject jsonObject = new JSONObject();

      if(!TextUtils.isEmpty(phone)) {
        jsonObject.put("mobile", phone);
      }
      jsonString = jsonObject.toString();
    } catch(Exception e) {
      e.printStackTrace();
      return;
    }

    final String json = jsonString;

    VolleyManager.getInstance().doStringRequest(new BaseRequest() {
      public String getURL() {
        return String.format(HttpConsts.SIGN_UP_FREE_URL, courseId)
            + Env.agent().getCommonInfo();
      }

      // Method 1 is POST in Volley's Request.Method, so the JSON travels as the "json" form
      // parameter from getParams.
      public int getMethod() {
        return 1;
      }

      public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("json", json);
        return map;
      }

      @Override
      public Map<String, String> getHeaders() {
        return YDUserManager.getInstance(context).getCookieHeader();
      }
    }, new VolleyManager.Listener() {

      public void onSuccess(Object response) {
        handleResponse((String) response);
      }

      // The response body is not inspected; any successful HTTP response is treated as enrolled
      // and closes the screen with RESULT_OK.
      public void handleResponse(String response) {
        isSubmitting = false;
        activity.setResult(RESULT_OK);
        YDCommonLogManager.getInstance()
            .logOnlyName(activity, "MobileFreeAppliedNum");
        activity.finish();
      }

      // A failure only releases the guard, so the user can tap confirm again.
      public void onError(VolleyError error) {
        isSubmitting = false;
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()) {
      case R.id.im_back:
        onBackPressed();
        break;
      case R.id.alipay_group:
        selectPayMethod(0);
        break;
      case R.id.epay_group:
        selectPayMethod(1);
        break;
      case R.id.payment_btn: {
        // The guard is set, then cleared again after the price check passes, so the phone and
        // address dialogs can return without leaving the button locked. It is set once more just
        // before the request is sent.
        if(!isSubmitting) {
          isSubmitting = true;

          try { // check price number format
            // A null priceText or unparsable text throws and is handled in the catch. Zero or
            // negative prices are rejected because a paid path cannot charge them.
            if(Double.valueOf(priceText) <= 0) {
              Toaster.showMsg(context, getString(R.string.wrong_price));
              isSubmitting = false;
              break;
            }
          } catch(Exception e) {
            e.printStackTrace();
            Toaster.showMsg(context, getString(R.string.wrong_price));
            isSubmitting = false;
            break;
          }
          isSubmitting = false;
          // if not order
          if(!isOrder) {
            // if user do not have phone bound
            if(StringUtils.isEmpty(phone)) {
              ConfirmDialog bindPhoneDialog = new ConfirmDialog(context,
                  R.style.MyDialog);
              bindPhoneDialog.setMsg("您还没有绑定手机号，请绑定~");
              bindPhoneDialog.setNegativeButton(getString(R.string.cancel), null);
              bindPhoneDialog.setPositiveButton(getString(R.string.confirm),
                  new ConfirmDialog.CustomOnClick() {
                    @Override
                    public void onClick() {
                      // 绑定手机号
                      IntentManager.startBindPhoneActivityForResult(activity, phone,
                           21);
                    }
                  });
              bindPhoneDialog.show();
              break;
            }
            // payment require address and never set
            if(paymentInfo.isAddress() && shippingAddress == null) {
              ConfirmDialog addressDialog = new ConfirmDialog(context,
                  R.style.MyDialog);
              addressDialog
                  .setMsg(getString(R.string.payment_need_address));
              addressDialog.setPositiveButton(getString(R.string.confirm),
                  new ConfirmDialog.CustomOnClick() {
                    @Override
                    public void onClick() {
                      // 设置地址
                      if(shippingAddress == null) {
                        IntentManager.startAddressActivityForResult(activity,
                            23, false, null);
                      } else
                        IntentManager.startAddressManagerActivityForResult(activity, 1,
                            22, null);
                    }
                  });
              addressDialog.setCancelable(false);
              addressDialog.show();
              break;
            }
          }
          // From here on, only the request's callbacks or the payment result release the guard.
          isSubmitting = true;
          onShowLoadingDialog();
          switch(payType) {
            case 0: {
              Map<String, String> options = new HashMap<String, String>();
              options.put("type", "alipay");
              YDCommonLogManager.getInstance()
                  .logWithActionName(this, "ApplyConfirmPayBtn", options);
              submitOrder(true);
              break;
            }
            case 1: {
              Map<String, String> options = new HashMap<String, String>();
              options.put("type", "epay");
              YDCommonLogManager.getInstance()
                  .logWithActionName(this, "ApplyConfirmPayBtn", options);
              submitOrder(false);
              break;
            }
            default:
              break;
          }
        }
        break;
      }
      case R.id.address_group:
        YDCommonLogManager.getInstance().logOnlyName(this, "ApplyConfirmDataSendTab");
        // With no address the add-address screen opens (request 23); otherwise the address manager
        // opens (request 22) for picking one.
        if(shippingAddress == null) {
          IntentManager.startAddressActivityForResult(activity, 23, false,
              null);
        } else {
          IntentManager.startAddressManagerActivityForResult(this, 1, 22, null);
        }
        break;
      case R.id.open_group:
        YDCommonLogManager.getInstance().logOnlyName(this, "ApplyConfirmRemindTab");
        // Passes the current phone, which may be empty, to the bind-phone screen; an OK result
        // triggers loadBoundPhone.
        IntentManager.startBindPhoneActivityForResult(this, phone,  21);
        break;
      case R.id.coupon_group:
        YDCommonLogManager.getInstance().logOnlyName(this, "ApplyConfirmDisTab");
        // Passes the current coupon code to the coupon screen; an OK result recalculates priceText
        // from the returned coupon price.
        IntentManager.startCouponCodeActivityForResult(this, 24, courseId,
            couponCode);
        break;
      case R.id.confirm_sign_up_btn:
        // The free sign-up needs a bound phone too; on success submitFreeSignUp's callback closes
        // the screen.
        if(!isSubmitting) {
          if(StringUtils.isEmpty(phone)) {
            ConfirmDialog bindPhoneDialog = new ConfirmDialog(context,
                R.style.MyDialog);
            bindPhoneDialog.setMsg("您还没有绑定手机号，请绑定~");
            bindPhoneDialog.setNegativeButton(getString(R.string.cancel), null);
            bindPhoneDialog.setPositiveButton(getString(R.string.confirm),
                new ConfirmDialog.CustomOnClick() {
                  @Override
                  public void onClick() {
                    // 绑定手机号
                    IntentManager.startBindPhoneActivityForResult(activity, phone,
                         21);
                  }
                });
            bindPhoneDialog.show();
            break;
          }
          isSubmitting = true;
          submitFreeSignUp();
        }
        break;
      default:
        break;
    }
  }
}
