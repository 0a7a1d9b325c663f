/*
 * Resolves Android layout resources for the data-binding library in both directions, and also
 * names binding properties by number. getDataBinder takes an inflated root view and an R.layout
 * constant. It returns whatever the matching binding class's static bind method builds from that
 * view and the DataBindingComponent, or null for an id it does not list. getLayoutId turns a
 * root-view tag of the form "layout/<name>_0" into that same R.layout constant: the string's hash
 * picks one candidate, equals confirms it, and null or unknown tags give 0. Every non-zero id it
 * can return has a case in getDataBinder. convertBrIdToString reads property names from an array
 * whose positions are the ids, and no instance state is kept, so the methods can be called in any
 * order.
 */
package android.databinding;

import android.view.View;

import com.youdao.course.R;
import com.youdao.course.databinding.ActivityAboutBinding;
import com.youdao.course.databinding.ActivityAccountBinding;
import com.youdao.course.databinding.ActivityCommentPublishBinding;
import com.youdao.course.databinding.ActivityCommentShowBinding;
import com.youdao.course.databinding.ActivityCommentShowViewStubBinding;
import com.youdao.course.databinding.ActivityCommentShowViewStubNoCommentBinding;
import com.youdao.course.databinding.ActivityCouponUseBinding;
import com.youdao.course.databinding.ActivityCourseCalendarBinding;
import com.youdao.course.databinding.ActivityCourseCardsListBinding;
import com.youdao.course.databinding.ActivityCourseDetail2Binding;
import com.youdao.course.databinding.ActivityCourseDownloadBinding;
import com.youdao.course.databinding.ActivityInfoCollectBinding;
import com.youdao.course.databinding.ActivityLabBinding;
import com.youdao.course.databinding.ActivityLiveBinding;
import com.youdao.course.databinding.ActivityMainBinding;
import com.youdao.course.databinding.ActivityMyCouponBinding;
import com.youdao.course.databinding.ActivityOrderBinding;
import com.youdao.course.databinding.ActivityOrderDetailBinding;
import com.youdao.course.databinding.ActivityOrderExpressBinding;
import com.youdao.course.databinding.ActivityOrderServiceBinding;
import com.youdao.course.databinding.ActivityPaymentBinding;
import com.youdao.course.databinding.ActivityPhoneBinding;
import com.youdao.course.databinding.ActivityPlayListBinding;
import com.youdao.course.databinding.ActivityPlayerBinding;
import com.youdao.course.databinding.ActivitySettingBinding;
import com.youdao.course.databinding.ActivitySplashBinding;
import com.youdao.course.databinding.ActivityWebviewBinding;
import com.youdao.course.databinding.AdapterCommentShowBinding;
import com.youdao.course.databinding.AdapterCourse2Binding;
import com.youdao.course.databinding.AdapterCourseBinding;
import com.youdao.course.databinding.AdapterCourseTitleBinding;
import com.youdao.course.databinding.AdapterDownloadItemBinding;
import com.youdao.course.databinding.AdapterDownloadTitleBinding;
import com.youdao.course.databinding.AdapterInfoCollectCareerBinding;
import com.youdao.course.databinding.AdapterInfoCollectLabelBinding;
import com.youdao.course.databinding.AdapterInfoHighschoolLabelBinding;
import com.youdao.course.databinding.AdapterPadBinding;
import com.youdao.course.databinding.AdapterRefundHistoryRecordBinding;
import com.youdao.course.databinding.AdapterTalkItemBinding;
import com.youdao.course.databinding.AdapterTalkTitleBinding;
import com.youdao.course.databinding.CommentRefreshFooterBinding;
import com.youdao.course.databinding.CourseTeacherItemBinding;
import com.youdao.course.databinding.DownloadListItemBinding;
import com.youdao.course.databinding.FragmentCouponVoucherBinding;
import com.youdao.course.databinding.FragmentCourseIntelBinding;
import com.youdao.course.databinding.FragmentDiscoveryBinding;
import com.youdao.course.databinding.FragmentDownloadCenterBinding;
import com.youdao.course.databinding.FragmentInfoCollectCareerBinding;
import com.youdao.course.databinding.FragmentInfoCollectCustomBinding;
import com.youdao.course.databinding.FragmentInfoCollectLabelBinding;
import com.youdao.course.databinding.FragmentInfoCollectStatusBinding;
import com.youdao.course.databinding.FragmentMyCourseBinding;
import com.youdao.course.databinding.FragmentMyCoursePageBinding;
import com.youdao.course.databinding.FragmentNetPromoteBinding;
import com.youdao.course.databinding.ItemCalendarCourseBinding;
import com.youdao.course.databinding.ItemCouponVoucherBinding;
import com.youdao.course.databinding.ItemTopicBinding;
import com.youdao.course.databinding.PopWindowPaymentBinding;
import com.youdao.course.databinding.ViewCourseCard2Binding;
import com.youdao.course.databinding.ViewCourseCardBinding;
import com.youdao.course.databinding.ViewCourseScheduleLessonBinding;
import com.youdao.course.databinding.ViewDiscoveryFooterBinding;
import com.youdao.course.databinding.ViewDiscoveryHeaderBinding;
import com.youdao.course.databinding.ViewInfoCollectBinding;
import com.youdao.course.databinding.ViewKeyCourseItemBinding;
import com.youdao.course.databinding.ViewMyKeyCourseItemBinding;
import com.youdao.course.databinding.ViewOrderCourseItemBinding;
import com.youdao.course.databinding.ViewOrderItemBinding;
import com.youdao.course.databinding.ViewRefreshFooterBinding;
import com.youdao.course.databinding.ViewVideoBottomBinding;
import com.youdao.coursenaive.databinding.ActivityNaiveBinding;
import com.youdao.coursenaive.databinding.FragmentNaiveBinding;
import com.youdao.robolibrary.databinding.ActivityBleConnectBinding;
import com.youdao.robolibrary.databinding.ActivityBleItemConnectBinding;
import com.youdao.robolibrary.databinding.ActivityBleJumperBinding;
import com.youdao.robolibrary.databinding.ActivityBookDetailBinding;
import com.youdao.robolibrary.databinding.ActivityBookWebviewBinding;
import com.youdao.robolibrary.databinding.ActivityQuestionCollectionBinding;
import com.youdao.robolibrary.databinding.ActivitySubmitListBinding;
import com.youdao.robolibrary.databinding.ActivityWhiteBoardWithMethodBinding;
import com.youdao.robolibrary.databinding.AdapterBookAnswerBinding;
import com.youdao.robolibrary.databinding.AdapterBookAnswerImageBinding;
import com.youdao.robolibrary.databinding.AdapterDetailBinding;
import com.youdao.robolibrary.databinding.AdapterQuestionCollectionBinding;
import com.youdao.robolibrary.databinding.AdapterSubmitBinding;
import com.youdao.robolibrary.databinding.BookEmptyViewBinding;
import com.youdao.robolibrary.databinding.FragmentCorrectionBinding;
import com.youdao.robolibrary.databinding.ViewVideoEntranceBinding;
import com.youdao.ydchatroom.databinding.FragmentAnswerCardBinding;
import com.youdao.ydchatroom.databinding.FragmentAnswerCardItemBinding;
import com.youdao.ydchatroom.databinding.FragmentAnswerCardSelectedItemBinding;
import com.youdao.ydchatroom.databinding.FragmentChatItemBinding;
import com.youdao.ydchatroom.databinding.FragmentChatRoomBinding;
import com.youdao.ydchatroom.databinding.FragmentChatSystemItemBinding;
import com.youdao.ydchatroom.databinding.FragmentDialogAnnouncementBinding;
import com.youdao.ydchatroom.databinding.FragmentDialogEtBinding;
import com.youdao.ydchatroom.databinding.ViewHolderAnnouncementBinding;
import com.youdao.ydchatroom.databinding.ViewHolderInfoBinding;
import com.youdao.ydchatroom.databinding.ViewHolderMessageBinding;
import com.youdao.ydchatroom.databinding.ViewHolderTextAnnouncementBinding;
import com.youdao.ydliveplayer.databinding.CourseRecTeacherItemBinding;
import com.youdao.ydliveplayer.databinding.FragmentAttachPlayerBinding;
import com.youdao.ydliveplayer.databinding.FragmentCourseKeyItemBinding;
import com.youdao.ydliveplayer.databinding.FragmentCourseKeyItemLandBinding;
import com.youdao.ydliveplayer.databinding.FragmentCourseRecBinding;
import com.youdao.ydliveplayer.databinding.FragmentCourseRecItemBinding;
import com.youdao.ydliveplayer.databinding.FragmentDialogAppraiseBinding;
import com.youdao.ydliveplayer.databinding.FragmentDialogCourseKeyBinding;
import com.youdao.ydliveplayer.databinding.FragmentRatioSelectionPortraitBinding;
import com.youdao.ydliveplayer.databinding.FragmentSharePortraitBinding;
import com.youdao.ydliveplayer.databinding.FragmentYdliveBinding;
import com.youdao.ydliveplayer.databinding.RatioLinesItemBinding;
import com.youdao.ydliveplayer.databinding.ViewLiveInfoBinding;
import com.youdao.ydliveplayer.databinding.ViewRecordInfoBinding;
import com.youdao.ydplayerview.databinding.ActivitySimpleVideoBinding;
import com.youdao.ydplayerview.databinding.MediacontrollerBinding;
import com.youdao.ydplayerview.databinding.ViewYdplayerBinding;
import com.youdao.ydtiku.databinding.ActivityCorrectVoiceBinding;
import com.youdao.ydtiku.databinding.ActivityCswBinding;
import com.youdao.ydtiku.databinding.ActivityMultiPicPreviewBinding;
import com.youdao.ydtiku.databinding.ActivityTikuBinding;
import com.youdao.ydtiku.databinding.AdapterImageUploadAddBinding;
import com.youdao.ydtiku.databinding.AdapterImageUploadBinding;
import com.youdao.ydtiku.databinding.FragmentBanxueBinding;
import com.youdao.ydtiku.databinding.FragmentCorrectVoiceBinding;
import com.youdao.ydtiku.databinding.FragmentCswBinding;
import com.youdao.ydtiku.databinding.FragmentPicPreviewBinding;
import com.youdao.ydtiku.databinding.FragmentRecordBinding;
import com.youdao.ydtiku.databinding.FragmentTikuBinding;

/**
 * Package-private and declaring no instance fields, so each method's answer depends only on its
 * arguments, the R.layout constants and the static key array. The same input gives the same result
 * however many calls came before.
 */
class DataBinderMapper {
  /**
   * Being static and final with a literal initializer makes this a compile-time constant, so any
   * code that reads it has the value 16 copied in at compile time rather than reading the field at
   * run time.
   */
  final static int TARGET_MIN_SDK = 16;
  /**
   * Public, but the class itself is package-private, so only code in this package can reach it; it
   * sets nothing because the lookups use no instance state.
   */
  public DataBinderMapper() {
  }
  /**
   * Chooses the binding class by layoutId alone. The view and bindingComponent are passed on
   * unchanged and never inspected here, so a null view or component, or a view inflated from a
   * different layout, goes to bind as it is, and any checking is left to that class. This method
   * keeps no reference to what bind returns, so each call for the same view is a fresh call to
   * bind.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels must be constant expressions and pairwise distinct for the switch to compile, so
    // every R.layout field used here is a constant and no two layouts can share an id. The labels
    // are in alphabetical order of layout name, which only helps a reader, because a switch
    // matches in any order.
    switch(layoutId) {
      // Each case pairs a layout with the class whose name is the layout name in camel case plus
      // Binding, here activity_about with ActivityAboutBinding. Adding a layout means adding one
      // such block here and a matching tag case in getLayoutId.
      case R.layout.activity_about: {
        // The return ends the method, so no case can fall through into the next one, even though
        // no case ends in break.
        return ActivityAboutBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_account: {
        return ActivityAccountBinding.bind(view, bindingComponent);
      }
      // This binding class is imported from a different package than ActivityAboutBinding, yet its
      // label, like every other one, comes from the single imported R class. The id a caller
      // passes must be the value that R class holds, or the case is missed and null comes back.
      case R.layout.activity_ble_connect: {
        return ActivityBleConnectBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_ble_item_connect: {
        return ActivityBleItemConnectBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_ble_jumper: {
        return ActivityBleJumperBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_book_detail: {
        return ActivityBookDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_book_webview: {
        return ActivityBookWebviewBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_comment_publish: {
        return ActivityCommentPublishBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_comment_show: {
        return ActivityCommentShowBinding.bind(view, bindingComponent);
      }
      // activity_comment_show, activity_comment_show_view_stub and
      // activity_comment_show_view_stub_no_comment are three separate ids with three separate
      // classes. The shared name prefix links nothing, and each id reaches only its own case.
      case R.layout.activity_comment_show_view_stub: {
        return ActivityCommentShowViewStubBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_comment_show_view_stub_no_comment: {
        return ActivityCommentShowViewStubNoCommentBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_correct_voice: {
        return ActivityCorrectVoiceBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_coupon_use: {
        return ActivityCouponUseBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_course_calendar: {
        return ActivityCourseCalendarBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_course_cards_list: {
        return ActivityCourseCardsListBinding.bind(view, bindingComponent);
      }
      // The trailing 2 is part of the resource name. It therefore appears in the class name
      // ActivityCourseDetail2Binding and in the tag "layout/activity_course_detail2_0", which
      // getLayoutId maps back to this id.
      case R.layout.activity_course_detail2: {
        return ActivityCourseDetail2Binding.bind(view, bindingComponent);
      }
      case R.layout.activity_course_download: {
        return ActivityCourseDownloadBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_csw: {
        return ActivityCswBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_info_collect: {
        return ActivityInfoCollectBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_lab: {
        return ActivityLabBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_live: {
        return ActivityLiveBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_main: {
        return ActivityMainBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_multi_pic_preview: {
        return ActivityMultiPicPreviewBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_my_coupon: {
        return ActivityMyCouponBinding.bind(view, bindingComponent);
      }
      // This case and the fragment_naive one write the binding class with its full package path,
      // although the same class is also imported by simple name. Both spellings refer to one
      // class, so the call is the same either way.
      case R.layout.activity_naive: {
        return com.youdao.coursenaive.databinding.ActivityNaiveBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_order: {
        return ActivityOrderBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_order_detail: {
        return ActivityOrderDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_order_express: {
        return ActivityOrderExpressBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_order_service: {
        return ActivityOrderServiceBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_payment: {
        return ActivityPaymentBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_phone: {
        return ActivityPhoneBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_play_list: {
        return ActivityPlayListBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_player: {
        return ActivityPlayerBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_question_collection: {
        return ActivityQuestionCollectionBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_setting: {
        return ActivitySettingBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_simple_video: {
        return ActivitySimpleVideoBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_splash: {
        return ActivitySplashBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_submit_list: {
        return ActivitySubmitListBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_tiku: {
        return ActivityTikuBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_webview: {
        return ActivityWebviewBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_white_board_with_method: {
        return ActivityWhiteBoardWithMethodBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_book_answer: {
        return AdapterBookAnswerBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_book_answer_image: {
        return AdapterBookAnswerImageBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_comment_show: {
        return AdapterCommentShowBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_course: {
        return AdapterCourseBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_course2: {
        return AdapterCourse2Binding.bind(view, bindingComponent);
      }
      case R.layout.adapter_course_title: {
        return AdapterCourseTitleBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_detail: {
        return AdapterDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_download_item: {
        return AdapterDownloadItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_download_title: {
        return AdapterDownloadTitleBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_image_upload: {
        return AdapterImageUploadBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_image_upload_add: {
        return AdapterImageUploadAddBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_info_collect_career: {
        return AdapterInfoCollectCareerBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_info_collect_label: {
        return AdapterInfoCollectLabelBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_info_highschool_label: {
        return AdapterInfoHighschoolLabelBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_pad: {
        return AdapterPadBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_question_collection: {
        return AdapterQuestionCollectionBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_refund_history_record: {
        return AdapterRefundHistoryRecordBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_submit: {
        return AdapterSubmitBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_talk_item: {
        return AdapterTalkItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_talk_title: {
        return AdapterTalkTitleBinding.bind(view, bindingComponent);
      }
      case R.layout.book_empty_view: {
        return BookEmptyViewBinding.bind(view, bindingComponent);
      }
      case R.layout.comment_refresh_footer: {
        return CommentRefreshFooterBinding.bind(view, bindingComponent);
      }
      case R.layout.course_rec_teacher_item: {
        return CourseRecTeacherItemBinding.bind(view, bindingComponent);
      }
      case R.layout.course_teacher_item: {
        return CourseTeacherItemBinding.bind(view, bindingComponent);
      }
      case R.layout.download_list_item: {
        return DownloadListItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_answer_card: {
        return FragmentAnswerCardBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_answer_card_item: {
        return FragmentAnswerCardItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_answer_card_selected_item: {
        return FragmentAnswerCardSelectedItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_attach_player: {
        return FragmentAttachPlayerBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_banxue: {
        return FragmentBanxueBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_chat_item: {
        return FragmentChatItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_chat_room: {
        return FragmentChatRoomBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_chat_system_item: {
        return FragmentChatSystemItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_correct_voice: {
        return FragmentCorrectVoiceBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_correction: {
        return FragmentCorrectionBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_coupon_voucher: {
        return FragmentCouponVoucherBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_course_intel: {
        return FragmentCourseIntelBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_course_key_item: {
        return FragmentCourseKeyItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_course_key_item_land: {
        return FragmentCourseKeyItemLandBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_course_rec: {
        return FragmentCourseRecBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_course_rec_item: {
        return FragmentCourseRecItemBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_csw: {
        return FragmentCswBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_dialog_announcement: {
        return FragmentDialogAnnouncementBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_dialog_appraise: {
        return FragmentDialogAppraiseBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_dialog_course_key: {
        return FragmentDialogCourseKeyBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_dialog_et: {
        return FragmentDialogEtBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_discovery: {
        return FragmentDiscoveryBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_download_center: {
        return FragmentDownloadCenterBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_info_collect_career: {
        return FragmentInfoCollectCareerBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_info_collect_custom: {
        return FragmentInfoCollectCustomBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_info_collect_label: {
        return FragmentInfoCollectLabelBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_info_collect_status: {
        return FragmentInfoCollectStatusBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_my_course: {
        return FragmentMyCourseBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_my_course_page: {
        return FragmentMyCoursePageBinding.bind(view, bindingComponent);
      }
      // This is the second case spelled with a full package path. fragment_naive and
      // activity_naive are the only layouts in this table whose binding classes come from that
      // package.
      case R.layout.fragment_naive: {
        return com.youdao.coursenaive.databinding.FragmentNaiveBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_net_promote: {
        return FragmentNetPromoteBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_pic_preview: {
        return FragmentPicPreviewBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_ratio_selection_portrait: {
        return FragmentRatioSelectionPortraitBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_record: {
        return FragmentRecordBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_share_portrait: {
        return FragmentSharePortraitBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_tiku: {
        return FragmentTikuBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_ydlive: {
        return FragmentYdliveBinding.bind(view, bindingComponent);
      }
      case R.layout.item_calendar_course: {
        return ItemCalendarCourseBinding.bind(view, bindingComponent);
      }
      case R.layout.item_coupon_voucher: {
        return ItemCouponVoucherBinding.bind(view, bindingComponent);
      }
      case R.layout.item_topic: {
        return ItemTopicBinding.bind(view, bindingComponent);
      }
      // The resource name has no underscore, so only its first letter is capitalized in the class
      // name MediacontrollerBinding, and its tag is "layout/mediacontroller_0".
      case R.layout.mediacontroller: {
        return MediacontrollerBinding.bind(view, bindingComponent);
      }
      case R.layout.pop_window_payment: {
        return PopWindowPaymentBinding.bind(view, bindingComponent);
      }
      case R.layout.ratio_lines_item: {
        return RatioLinesItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_course_card: {
        return ViewCourseCardBinding.bind(view, bindingComponent);
      }
      case R.layout.view_course_card2: {
        return ViewCourseCard2Binding.bind(view, bindingComponent);
      }
      case R.layout.view_course_schedule_lesson: {
        return ViewCourseScheduleLessonBinding.bind(view, bindingComponent);
      }
      case R.layout.view_discovery_footer: {
        return ViewDiscoveryFooterBinding.bind(view, bindingComponent);
      }
      case R.layout.view_discovery_header: {
        return ViewDiscoveryHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.view_holder_announcement: {
        return ViewHolderAnnouncementBinding.bind(view, bindingComponent);
      }
      case R.layout.view_holder_info: {
        return ViewHolderInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.view_holder_message: {
        return ViewHolderMessageBinding.bind(view, bindingComponent);
      }
      case R.layout.view_holder_text_announcement: {
        return ViewHolderTextAnnouncementBinding.bind(view, bindingComponent);
      }
      case R.layout.view_info_collect: {
        return ViewInfoCollectBinding.bind(view, bindingComponent);
      }
      case R.layout.view_key_course_item: {
        return ViewKeyCourseItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_live_info: {
        return ViewLiveInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.view_my_key_course_item: {
        return ViewMyKeyCourseItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_order_course_item: {
        return ViewOrderCourseItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_order_item: {
        return ViewOrderItemBinding.bind(view, bindingComponent);
      }
      case R.layout.view_record_info: {
        return ViewRecordInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.view_refresh_footer: {
        return ViewRefreshFooterBinding.bind(view, bindingComponent);
      }
      case R.layout.view_video_bottom: {
        return ViewVideoBottomBinding.bind(view, bindingComponent);
      }
      case R.layout.view_video_entrance: {
        return ViewVideoEntranceBinding.bind(view, bindingComponent);
      }
      case R.layout.view_ydplayer: {
        return ViewYdplayerBinding.bind(view, bindingComponent);
      }
    }
    // Reached when layoutId matched none of the cases above, for example an id for a layout that
    // has no binding class listed here. Failure is signalled only by this null, with no exception
    // or log, so callers must check the result before using it.
    return null;
  }
  /**
   * Overload for a layout bound from several root views at once. It ignores all three arguments
   * and returns null for every input, even for an id the single-view overload supports, so passing
   * an array of roots through this mapper never produces a binding.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No branch reads layoutId, so adding a multi-root layout to the single-view switch above does
    // not make this overload return anything for it.
    return null;
  }
  /**
   * Recognizes only tags built as "layout/" + layout name + "_0", so "layout/activity_main_0"
   * returns R.layout.activity_main. By contrast, "layout/activity_main_1", "activity_main", "
   * layout/activity_main_0" with a leading space and "layout/Activity_Main_0" all return 0. The
   * final equals test compares the whole string exactly, case included, with no trimming. Any
   * non-zero result is one of the ids getDataBinder has a case for.
   */
  int getLayoutId(String tag) {
    // Checked before hashCode, which would throw NullPointerException on null. Returning 0 here
    // makes null look to a caller the same as any unknown tag.
    if (tag == null) {
      return 0;
    }
    // The Java language specification defines String.hashCode, so it gives the same int for the
    // same text on every run and device. That is what lets the labels below be literal numbers,
    // and it lets one switch jump to a single candidate string instead of comparing the tag
    // against every string in turn.
    final int code = tag.hashCode();
    // Labels are in ascending numeric order only to help a reader. Duplicate labels do not
    // compile, so two tags that shared a hash would have to be tested with two equals checks
    // inside one case rather than given two cases.
    switch(code) {
      // Each label is the hashCode of the exact string tested inside its case. Renaming a layout
      // means changing the R.layout constant, the tag text and this number together. A label left
      // at the old hash is never reached by the new tag, which then returns 0.
      case -2045746399: {
        // Equal hashes do not prove equal strings, so the full comparison confirms the match
        // before the id is returned.
        if(tag.equals("layout/fragment_chat_item_0")) {
          return R.layout.fragment_chat_item;
        }
        // A tag with this hash but different text leaves the switch here and ends at the final
        // return 0, instead of running on into the next case's comparison.
        break;
      }
      case -2000505347: {
        if(tag.equals("layout/ratio_lines_item_0")) {
          return R.layout.ratio_lines_item;
        }
        break;
      }
      case -1934795671: {
        if(tag.equals("layout/fragment_info_collect_label_0")) {
          return R.layout.fragment_info_collect_label;
        }
        break;
      }
      case -1867532295: {
        // fragment_correction and fragment_correct_voice share a prefix, but their tags are
        // different strings with different labels, so each tag returns only its own id.
        if(tag.equals("layout/fragment_correction_0")) {
          return R.layout.fragment_correction;
        }
        break;
      }
      case -1856111405: {
        // The 2 sits before the _0 suffix, so "layout/adapter_course2_0" maps here.
        // "layout/adapter_course_0" has its own case further down and returns
        // R.layout.adapter_course.
        if(tag.equals("layout/adapter_course2_0")) {
          return R.layout.adapter_course2;
        }
        break;
      }
      case -1792403735: {
        if(tag.equals("layout/fragment_chat_room_0")) {
          return R.layout.fragment_chat_room;
        }
        break;
      }
      case -1786686828: {
        if(tag.equals("layout/activity_order_0")) {
          return R.layout.activity_order;
        }
        break;
      }
      case -1774265581: {
        if(tag.equals("layout/activity_about_0")) {
          return R.layout.activity_about;
        }
        break;
      }
      case -1758479106: {
        if(tag.equals("layout/adapter_submit_0")) {
          return R.layout.adapter_submit;
        }
        break;
      }
      case -1715181132: {
        if(tag.equals("layout/adapter_info_collect_label_0")) {
          return R.layout.adapter_info_collect_label;
        }
        break;
      }
      case -1657584563: {
        if(tag.equals("layout/activity_csw_0")) {
          return R.layout.activity_csw;
        }
        break;
      }
      case -1655972821: {
        if(tag.equals("layout/adapter_talk_title_0")) {
          return R.layout.adapter_talk_title;
        }
        break;
      }
      case -1649829293: {
        if(tag.equals("layout/activity_lab_0")) {
          return R.layout.activity_lab;
        }
        break;
      }
      case -1595505556: {
        if(tag.equals("layout/view_holder_text_announcement_0")) {
          return R.layout.view_holder_text_announcement;
        }
        break;
      }
      case -1578657634: {
        if(tag.equals("layout/fragment_info_collect_custom_0")) {
          return R.layout.fragment_info_collect_custom;
        }
        break;
      }
      case -1558989659: {
        if(tag.equals("layout/view_refresh_footer_0")) {
          return R.layout.view_refresh_footer;
        }
        break;
      }
      case -1499804060: {
        if(tag.equals("layout/activity_course_cards_list_0")) {
          return R.layout.activity_course_cards_list;
        }
        break;
      }
      case -1425556547: {
        if(tag.equals("layout/fragment_ratio_selection_portrait_0")) {
          return R.layout.fragment_ratio_selection_portrait;
        }
        break;
      }
      case -1398886442: {
        if(tag.equals("layout/activity_setting_0")) {
          return R.layout.activity_setting;
        }
        break;
      }
      case -1390936654: {
        if(tag.equals("layout/activity_course_download_0")) {
          return R.layout.activity_course_download;
        }
        break;
      }
      case -1373518477: {
        if(tag.equals("layout/adapter_question_collection_0")) {
          return R.layout.adapter_question_collection;
        }
        break;
      }
      case -1355690184: {
        if(tag.equals("layout/fragment_answer_card_0")) {
          return R.layout.fragment_answer_card;
        }
        break;
      }
      case -1307215220: {
        if(tag.equals("layout/mediacontroller_0")) {
          return R.layout.mediacontroller;
        }
        break;
      }
      case -1292266368: {
        if(tag.equals("layout/course_teacher_item_0")) {
          return R.layout.course_teacher_item;
        }
        break;
      }
      case -1287804880: {
        if(tag.equals("layout/view_discovery_footer_0")) {
          return R.layout.view_discovery_footer;
        }
        break;
      }
      case -1273354672: {
        if(tag.equals("layout/view_course_card_0")) {
          return R.layout.view_course_card;
        }
        break;
      }
      case -1239648339: {
        if(tag.equals("layout/activity_book_detail_0")) {
          return R.layout.activity_book_detail;
        }
        break;
      }
      case -1234407196: {
        if(tag.equals("layout/fragment_correct_voice_0")) {
          return R.layout.fragment_correct_voice;
        }
        break;
      }
      case -1184089234: {
        // The _land tag and the plain fragment_course_key_item tag share a prefix. Because equals
        // compares the entire string, "layout/fragment_course_key_item_land_0" can only return the
        // _land layout and never the shorter one.
        if(tag.equals("layout/fragment_course_key_item_land_0")) {
          return R.layout.fragment_course_key_item_land;
        }
        break;
      }
      case -1175060300: {
        if(tag.equals("layout/activity_phone_0")) {
          return R.layout.activity_phone;
        }
        break;
      }
      case -1147292523: {
        if(tag.equals("layout/comment_refresh_footer_0")) {
          return R.layout.comment_refresh_footer;
        }
        break;
      }
      case -1024891678: {
        // The longer tag "layout/activity_comment_show_view_stub_no_comment_0" contains this tag's
        // text minus the _0 ending, yet it does not match here. equals requires the two strings to
        // be identical, not for one to start with the other.
        if(tag.equals("layout/activity_comment_show_view_stub_0")) {
          return R.layout.activity_comment_show_view_stub;
        }
        break;
      }
      case -1022516624: {
        if(tag.equals("layout/adapter_book_answer_0")) {
          return R.layout.adapter_book_answer;
        }
        break;
      }
      case -949731185: {
        if(tag.equals("layout/course_rec_teacher_item_0")) {
          return R.layout.course_rec_teacher_item;
        }
        break;
      }
      case -891364526: {
        if(tag.equals("layout/view_ydplayer_0")) {
          return R.layout.view_ydplayer;
        }
        break;
      }
      case -876031303: {
        if(tag.equals("layout/item_topic_0")) {
          return R.layout.item_topic;
        }
        break;
      }
      case -866139937: {
        if(tag.equals("layout/fragment_info_collect_status_0")) {
          return R.layout.fragment_info_collect_status;
        }
        break;
      }
      case -819330908: {
        // view_course_card2 and view_course_card have distinct tags and labels, and a tag such as
        // "layout/view_course_card_2" matches neither string and returns 0.
        if(tag.equals("layout/view_course_card2_0")) {
          return R.layout.view_course_card2;
        }
        break;
      }
      case -778029446: {
        if(tag.equals("layout/fragment_tiku_0")) {
          return R.layout.fragment_tiku;
        }
        break;
      }
      case -765460449: {
        if(tag.equals("layout/activity_my_coupon_0")) {
          return R.layout.activity_my_coupon;
        }
        break;
      }
      case -731484986: {
        if(tag.equals("layout/adapter_download_item_0")) {
          return R.layout.adapter_download_item;
        }
        break;
      }
      case -712907472: {
        if(tag.equals("layout/fragment_answer_card_selected_item_0")) {
          return R.layout.fragment_answer_card_selected_item;
        }
        break;
      }
      case -588898193: {
        if(tag.equals("layout/adapter_pad_0")) {
          return R.layout.adapter_pad;
        }
        break;
      }
      case -557435763: {
        if(tag.equals("layout/item_coupon_voucher_0")) {
          return R.layout.item_coupon_voucher;
        }
        break;
      }
      case -539183529: {
        if(tag.equals("layout/fragment_chat_system_item_0")) {
          return R.layout.fragment_chat_system_item;
        }
        break;
      }
      case -518650673: {
        if(tag.equals("layout/activity_play_list_0")) {
          return R.layout.activity_play_list;
        }
        break;
      }
      case -516796502: {
        if(tag.equals("layout/view_my_key_course_item_0")) {
          return R.layout.view_my_key_course_item;
        }
        break;
      }
      case -498025332: {
        if(tag.equals("layout/adapter_book_answer_image_0")) {
          return R.layout.adapter_book_answer_image;
        }
        break;
      }
      case -479439528: {
        if(tag.equals("layout/adapter_info_highschool_label_0")) {
          return R.layout.adapter_info_highschool_label;
        }
        break;
      }
      case -477271226: {
        if(tag.equals("layout/item_calendar_course_0")) {
          return R.layout.item_calendar_course;
        }
        break;
      }
      case -466946923: {
        if(tag.equals("layout/fragment_my_course_0")) {
          return R.layout.fragment_my_course;
        }
        break;
      }
      case -459230915: {
        if(tag.equals("layout/view_live_info_0")) {
          return R.layout.view_live_info;
        }
        break;
      }
      case -456130866: {
        if(tag.equals("layout/fragment_csw_0")) {
          return R.layout.fragment_csw;
        }
        break;
      }
      case -454842253: {
        if(tag.equals("layout/activity_account_0")) {
          return R.layout.activity_account;
        }
        break;
      }
      case -422799541: {
        if(tag.equals("layout/adapter_image_upload_0")) {
          return R.layout.adapter_image_upload;
        }
        break;
      }
      case -362136110: {
        if(tag.equals("layout/fragment_ydlive_0")) {
          return R.layout.fragment_ydlive;
        }
        break;
      }
      case -329682553: {
        if(tag.equals("layout/adapter_download_title_0")) {
          return R.layout.adapter_download_title;
        }
        break;
      }
      case -242376005: {
        if(tag.equals("layout/activity_ble_jumper_0")) {
          return R.layout.activity_ble_jumper;
        }
        break;
      }
      case -205025243: {
        if(tag.equals("layout/fragment_net_promote_0")) {
          return R.layout.fragment_net_promote;
        }
        break;
      }
      case -193549428: {
        if(tag.equals("layout/activity_ble_connect_0")) {
          return R.layout.activity_ble_connect;
        }
        break;
      }
      case -175306437: {
        if(tag.equals("layout/fragment_my_course_page_0")) {
          return R.layout.fragment_my_course_page;
        }
        break;
      }
      case -163465630: {
        if(tag.equals("layout/fragment_attach_player_0")) {
          return R.layout.fragment_attach_player;
        }
        break;
      }
      case -139759187: {
        if(tag.equals("layout/adapter_image_upload_add_0")) {
          return R.layout.adapter_image_upload_add;
        }
        break;
      }
      case -138407846: {
        if(tag.equals("layout/view_holder_message_0")) {
          return R.layout.view_holder_message;
        }
        break;
      }
      case -106413918: {
        if(tag.equals("layout/view_course_schedule_lesson_0")) {
          return R.layout.view_course_schedule_lesson;
        }
        break;
      }
      case -102775881: {
        if(tag.equals("layout/fragment_discovery_0")) {
          return R.layout.fragment_discovery;
        }
        break;
      }
      case -96797251: {
        if(tag.equals("layout/view_holder_info_0")) {
          return R.layout.view_holder_info;
        }
        break;
      }
      case -88530572: {
        if(tag.equals("layout/fragment_banxue_0")) {
          return R.layout.fragment_banxue;
        }
        break;
      }
      case -59873215: {
        if(tag.equals("layout/adapter_course_0")) {
          return R.layout.adapter_course;
        }
        break;
      }
      case 20831859: {
        if(tag.equals("layout/fragment_download_center_0")) {
          return R.layout.fragment_download_center;
        }
        break;
      }
      case 40530206: {
        if(tag.equals("layout/activity_ble_item_connect_0")) {
          return R.layout.activity_ble_item_connect;
        }
        break;
      }
      case 128002257: {
        if(tag.equals("layout/activity_white_board_with_method_0")) {
          return R.layout.activity_white_board_with_method;
        }
        break;
      }
      case 174491098: {
        if(tag.equals("layout/fragment_pic_preview_0")) {
          return R.layout.fragment_pic_preview;
        }
        break;
      }
      case 280109987: {
        if(tag.equals("layout/activity_correct_voice_0")) {
          return R.layout.activity_correct_voice;
        }
        break;
      }
      case 303560235: {
        if(tag.equals("layout/activity_submit_list_0")) {
          return R.layout.activity_submit_list;
        }
        break;
      }
      case 321446272: {
        if(tag.equals("layout/adapter_info_collect_career_0")) {
          return R.layout.adapter_info_collect_career;
        }
        break;
      }
      case 334110114: {
        if(tag.equals("layout/adapter_talk_item_0")) {
          return R.layout.adapter_talk_item;
        }
        break;
      }
      case 389992972: {
        // The returned constant comes from the same imported R class as every other case, although
        // the binding for this layout lives in a separate package.
        if(tag.equals("layout/fragment_naive_0")) {
          return R.layout.fragment_naive;
        }
        break;
      }
      case 402890728: {
        if(tag.equals("layout/activity_live_0")) {
          return R.layout.activity_live;
        }
        break;
      }
      case 413296150: {
        if(tag.equals("layout/view_holder_announcement_0")) {
          return R.layout.view_holder_announcement;
        }
        break;
      }
      case 423753077: {
        // Full round trip: the tag "layout/activity_main_0" gives R.layout.activity_main here, and
        // getDataBinder turns that id plus the tagged view into ActivityMainBinding.bind(view,
        // bindingComponent).
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case 436686733: {
        if(tag.equals("layout/fragment_dialog_et_0")) {
          return R.layout.fragment_dialog_et;
        }
        break;
      }
      case 447712120: {
        if(tag.equals("layout/view_record_info_0")) {
          return R.layout.view_record_info;
        }
        break;
      }
      case 582823107: {
        if(tag.equals("layout/adapter_comment_show_0")) {
          return R.layout.adapter_comment_show;
        }
        break;
      }
      case 585153805: {
        if(tag.equals("layout/fragment_course_rec_item_0")) {
          return R.layout.fragment_course_rec_item;
        }
        break;
      }
      case 631611611: {
        if(tag.equals("layout/activity_tiku_0")) {
          return R.layout.activity_tiku;
        }
        break;
      }
      case 666286719: {
        if(tag.equals("layout/view_info_collect_0")) {
          return R.layout.view_info_collect;
        }
        break;
      }
      case 704472060: {
        if(tag.equals("layout/fragment_answer_card_item_0")) {
          return R.layout.fragment_answer_card_item;
        }
        break;
      }
      case 794775386: {
        if(tag.equals("layout/adapter_course_title_0")) {
          return R.layout.adapter_course_title;
        }
        break;
      }
      case 825476581: {
        if(tag.equals("layout/fragment_dialog_announcement_0")) {
          return R.layout.fragment_dialog_announcement;
        }
        break;
      }
      case 825721561: {
        if(tag.equals("layout/activity_course_detail2_0")) {
          return R.layout.activity_course_detail2;
        }
        break;
      }
      case 836210210: {
        if(tag.equals("layout/view_order_course_item_0")) {
          return R.layout.view_order_course_item;
        }
        break;
      }
      case 896942649: {
        if(tag.equals("layout/book_empty_view_0")) {
          return R.layout.book_empty_view;
        }
        break;
      }
      case 920627568: {
        if(tag.equals("layout/fragment_coupon_voucher_0")) {
          return R.layout.fragment_coupon_voucher;
        }
        break;
      }
      case 946751693: {
        if(tag.equals("layout/fragment_course_intel_0")) {
          return R.layout.fragment_course_intel;
        }
        break;
      }
      case 958355756: {
        if(tag.equals("layout/fragment_record_0")) {
          return R.layout.fragment_record;
        }
        break;
      }
      case 1076306483: {
        if(tag.equals("layout/view_key_course_item_0")) {
          return R.layout.view_key_course_item;
        }
        break;
      }
      case 1077058389: {
        if(tag.equals("layout/activity_info_collect_0")) {
          return R.layout.activity_info_collect;
        }
        break;
      }
      case 1092254173: {
        if(tag.equals("layout/activity_player_0")) {
          return R.layout.activity_player;
        }
        break;
      }
      case 1139192779: {
        if(tag.equals("layout/activity_naive_0")) {
          return R.layout.activity_naive;
        }
        break;
      }
      case 1152138579: {
        if(tag.equals("layout/download_list_item_0")) {
          return R.layout.download_list_item;
        }
        break;
      }
      case 1223038783: {
        if(tag.equals("layout/activity_webview_0")) {
          return R.layout.activity_webview;
        }
        break;
      }
      case 1285668364: {
        if(tag.equals("layout/activity_payment_0")) {
          return R.layout.activity_payment;
        }
        break;
      }
      case 1293572840: {
        if(tag.equals("layout/activity_course_calendar_0")) {
          return R.layout.activity_course_calendar;
        }
        break;
      }
      case 1329047434: {
        if(tag.equals("layout/activity_order_service_0")) {
          return R.layout.activity_order_service;
        }
        break;
      }
      case 1353214711: {
        if(tag.equals("layout/adapter_detail_0")) {
          return R.layout.adapter_detail;
        }
        break;
      }
      case 1359665171: {
        if(tag.equals("layout/activity_multi_pic_preview_0")) {
          return R.layout.activity_multi_pic_preview;
        }
        break;
      }
      case 1385356330: {
        if(tag.equals("layout/activity_coupon_use_0")) {
          return R.layout.activity_coupon_use;
        }
        break;
      }
      case 1393616682: {
        if(tag.equals("layout/activity_simple_video_0")) {
          return R.layout.activity_simple_video;
        }
        break;
      }
      case 1397729366: {
        if(tag.equals("layout/fragment_share_portrait_0")) {
          return R.layout.fragment_share_portrait;
        }
        break;
      }
      case 1475622175: {
        if(tag.equals("layout/adapter_refund_history_record_0")) {
          return R.layout.adapter_refund_history_record;
        }
        break;
      }
      case 1497129122: {
        if(tag.equals("layout/view_discovery_header_0")) {
          return R.layout.view_discovery_header;
        }
        break;
      }
      case 1509509342: {
        if(tag.equals("layout/activity_order_detail_0")) {
          return R.layout.activity_order_detail;
        }
        break;
      }
      case 1547664153: {
        if(tag.equals("layout/fragment_dialog_course_key_0")) {
          return R.layout.fragment_dialog_course_key;
        }
        break;
      }
      case 1571197083: {
        if(tag.equals("layout/pop_window_payment_0")) {
          return R.layout.pop_window_payment;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return R.layout.activity_splash;
        }
        break;
      }
      case 1647870046: {
        if(tag.equals("layout/fragment_course_key_item_0")) {
          return R.layout.fragment_course_key_item;
        }
        break;
      }
      case 1649233799: {
        if(tag.equals("layout/fragment_course_rec_0")) {
          return R.layout.fragment_course_rec;
        }
        break;
      }
      case 1667776608: {
        if(tag.equals("layout/view_video_entrance_0")) {
          return R.layout.view_video_entrance;
        }
        break;
      }
      case 1773839349: {
        if(tag.equals("layout/activity_comment_publish_0")) {
          return R.layout.activity_comment_publish;
        }
        break;
      }
      case 1798865248: {
        // Cost does not depend on how many tags are listed: whatever its length, the tag is hashed
        // once and compared with at most one string.
        if(tag.equals("layout/activity_comment_show_view_stub_no_comment_0")) {
          return R.layout.activity_comment_show_view_stub_no_comment;
        }
        break;
      }
      case 1813316761: {
        if(tag.equals("layout/activity_comment_show_0")) {
          return R.layout.activity_comment_show;
        }
        break;
      }
      case 1902170325: {
        if(tag.equals("layout/view_video_bottom_0")) {
          return R.layout.view_video_bottom;
        }
        break;
      }
      case 1918598090: {
        if(tag.equals("layout/view_order_item_0")) {
          return R.layout.view_order_item;
        }
        break;
      }
      case 2010484957: {
        if(tag.equals("layout/activity_question_collection_0")) {
          return R.layout.activity_question_collection;
        }
        break;
      }
      case 2019503493: {
        if(tag.equals("layout/activity_order_express_0")) {
          return R.layout.activity_order_express;
        }
        break;
      }
      case 2049541855: {
        if(tag.equals("layout/activity_book_webview_0")) {
          return R.layout.activity_book_webview;
        }
        break;
      }
      case 2054813833: {
        if(tag.equals("layout/fragment_dialog_appraise_0")) {
          return R.layout.fragment_dialog_appraise;
        }
        break;
      }
      case 2103330155: {
        if(tag.equals("layout/fragment_info_collect_career_0")) {
          return R.layout.fragment_info_collect_career;
        }
        break;
      }
    }
    // Reached by a non-null tag that is not one of the listed strings, whether its hash matched no
    // label or matched one whose equals test failed. 0 is also the result for null, so callers
    // cannot tell the two apart and should treat 0 as meaning no known layout.
    return 0;
  }
  /**
   * Maps a numeric binding property id to its name by position. InnerBrLookup.sKeys holds 63
   * names, so ids 0 to 62 are valid: 0 gives "_all", 1 gives "account" and 62 gives "voucher".
   */
  String convertBrIdToString(int id) {
    // The negative test comes first, and || skips the length test when it succeeds. Together they
    // keep the index inside the array, so id -1 and id 63 (equal to the length) both return null
    // instead of throwing ArrayIndexOutOfBoundsException. This read of sKeys.length is also what
    // first initializes InnerBrLookup.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Every slot holds a string literal, so an in-range id always yields a non-null name, and null
    // from this method means only an out-of-range id.
    return InnerBrLookup.sKeys[id];
  }
  /**
   * The JVM initializes a nested class on first use of its static field. The name array is
   * therefore built the first time convertBrIdToString runs, not when DataBinderMapper loads, and
   * callers that use only the layout lookups never create it.
   */
  private static class InnerBrLookup {
    /**
     * An id is simply its name's index, so inserting, removing or reordering an entry changes what
     * every later id returns. For example, adding a name just before "voucher" would make id 62
     * return the new name and id 63 return "voucher". Entries follow case-sensitive character
     * order, which puts "_all" first and "landScape" at 35 before "landscape" at 36, two different
     * ids. The lookup only indexes and never searches, so the order fixes the numbering and
     * nothing else.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"account"
      ,"ad"
      ,"address"
      ,"announcement"
      ,"answer"
      ,"attachPlayerfragment"
      ,"book"
      ,"cdn"
      ,"chatRoomFragment"
      ,"choice"
      ,"commentInput"
      ,"controllerVisible"
      ,"correction"
      ,"coupon"
      ,"couponTotal"
      ,"course"
      ,"courseKey"
      ,"courseRec"
      ,"detail"
      ,"download"
      ,"fragment"
      ,"hasKeys"
      ,"hasLines"
      ,"hasPlayable"
      ,"inUseView"
      ,"info"
      ,"isAnswerOpened"
      ,"isDev"
      ,"isDownloading"
      ,"isFree"
      ,"isLive"
      ,"isLock"
      ,"key"
      ,"land"
      ,"landScape"
      ,"landscape"
      ,"lesson"
      ,"lessoninfo"
      ,"liveCount"
      ,"location"
      ,"message"
      ,"order"
      ,"overall"
      ,"payment"
      ,"paymentPrice"
      ,"phoneOrigin"
      ,"position"
      ,"price"
      ,"question"
      ,"schedule"
      ,"showCodeList"
      ,"splashActivity"
      ,"state"
      ,"status"
      ,"submit"
      ,"talkinfo"
      ,"teacher"
      ,"title"
      ,"topic"
      ,"type"
      ,"typeProgress"
      ,"voucher"
    };
  }
}
