/*
 * Tests the address manager: the list loaded from the server's account data, adding and editing
 * through the address screen, deleting with confirmation, and leaving by back when it is opened as
 * a chooser. Each test starts from a manager opened from settings, with its two server addresses
 * already shown. The server's address array changes with each request, so tests check it as well
 * as the requests that were sent.
 */
package com.youdao.course.activity.setting;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.view.setting.AddressEditTextView;
import com.youdao.ydtoolbar.YDToolBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Set in setUp, with the list already showing the server's two addresses.
     */
    private AddressManagerActivity manager;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startAddressManagerActivity(settings, IntentConsts.CALL_ADDRESS_MANAGER_FROM_SETTING);
        manager = Robolectric.buildActivity(AddressManagerActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        list = (ListView) manager.findViewById(R.id.address_list);
        // The list loads asynchronously; two rows mean the server's addresses have arrived.
        waitFor(() -> list.getChildCount() == 2);
    }

    /**
     * Returns the server's live address array, so changes made to it here affect what the server
     * returns later.
     */
    private JsonArray addresses() {
        return standIn.server().data("account").getAsJsonArray("addresses");
    }

    private static String text(Activity activity, int id) {
        return ((AddressEditTextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The form fields are AddressEditTextView, set directly as if typed.
     */
    private static void type(Activity activity, int id, String text) {
        ((AddressEditTextView) activity.findViewById(id)).setText(text);
    }

    /** Opens the add/edit screen that the manager started, and returns it. */
    private AddressActivity openStarted() {
        // Fails the test if the manager started anything other than AddressActivity.
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddressActivity.class, next).setup().get();
    }

    /**
     * Saving is the toolbar's right-hand button.
     */
    private static void save(Activity activity) {
        ((YDToolBar) activity.findViewById(R.id.toolbar)).getRightButtonTextView().performClick();
    }

    @Test
    public void listsTheAddressesDefaultFirst() {
        TextView region = (TextView) list.getChildAt(0).findViewById(R.id.tv_address_region);
        // The default address is the first row; its region shows province, city and district
        // joined by spaces.
        assertEquals("北京市 北京市 海淀区", region.getText().toString());
        // The mobile number is shown with its middle four digits masked.
        assertEquals("138****8000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_address_mobile)).getText().toString());
        assertEquals("默认地址", ((TextView) list.getChildAt(0).findViewById(R.id.cb_address_chose)).getText().toString());
        assertEquals("文三路 90 号", ((TextView) list.getChildAt(1).findViewById(R.id.tv_address_detail)).getText().toString());
    }

    @Test
    public void addRefusesAnEmptyNameThenSavesTheNewAddress() throws Exception {
        manager.findViewById(R.id.btn_address_add).performClick();
        AddressActivity add = openStarted();
        // With an empty form, save shows the name hint as a toast and sends no add request.
        save(add);
        assertEquals(add.getString(R.string.address_name_hint), ShadowToast.getTextOfLatestToast());
        assertNull(standIn.server().last("/address/add.json"));

        type(add, R.id.tv_address_name, "李雷");
        type(add, R.id.address_phone, "13912345678");
        type(add, R.id.address_detail, "人民路 8 号");
        add.findViewById(R.id.address_region).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectRegionActivity.class.getName(), picker.getComponent().getClassName());
        // Stands in for the region picker's answer with province, city and area extras.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("province", "江苏省").putExtra("city", "南京市").putExtra("area", "鼓楼区"));
        save(add);
        waitFor(add::isFinishing);

        // The new address is sent as JSON in the address parameter.
        JsonObject sent = JsonParser.parseString(standIn.server().last("/address/add.json").param("address")).getAsJsonObject();
        assertEquals("李雷", sent.get("name").getAsString());
        assertEquals("南京市", sent.get("city").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The server now holds three addresses: the two it started with plus the new one.
        assertEquals(3, addresses().size());
    }

    @Test
    public void editSendsTheChangedAddress() throws Exception {
        list.getChildAt(1).findViewById(R.id.tv_address_edit).performClick();
        AddressActivity edit = openStarted();
        assertEquals("文三路 90 号", text(edit, R.id.address_detail));
        // The edit screen opens filled with the row's detail and its region.
        assertEquals("浙江省 杭州市 西湖区", ((TextView) edit.findViewById(R.id.address_region_tv)).getText().toString());
        type(edit, R.id.address_detail, "文三路 100 号");
        save(edit);
        waitFor(edit::isFinishing);

        StandInServer.Request update = standIn.server().last("/address/update.json");
        assertEquals("502", JsonParser.parseString(update.param("address")).getAsJsonObject().get("id").getAsString());
        // The second row is not the default, so the update carries isDefault false for address
        // 502.
        assertEquals("false", update.param("isDefault"));
        assertEquals("文三路 100 号", StandInServer.find(addresses(), "id", "502").get("address").getAsString());
    }

    @Test
    public void backLeavesTheChooserWhenNoAddressIsTheDefault() throws Exception {
        // Clearing every default flag in the server data before opening makes the chooser load
        // with no default address.
        for (int i = 0; i < addresses().size(); i++) {
            addresses().get(i).getAsJsonObject().addProperty("isDefault", false);
        }
        Activity checkout = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startAddressManagerActivityForResult(checkout, 1, 22, null);
        AddressManagerActivity chooser = Robolectric.buildActivity(AddressManagerActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) chooser.findViewById(R.id.address_list);
        waitFor(() -> rows.getChildCount() == 2);
        // With no default, back finishes the chooser instead of keeping it open.
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesTheRow() throws Exception {
        list.getChildAt(1).findViewById(R.id.tv_address_del).performClick();
        // Delete opens a confirm dialog; only its positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive_btn).performClick();
        waitFor(() -> list.getChildCount() == 1);

        assertEquals("502", standIn.server().last("/address/delete.json").param("id"));
        assertEquals(1, list.getChildCount());
        assertEquals(1, addresses().size());
        // The remaining address is the one marked as default.
        assertTrue(addresses().get(0).getAsJsonObject().get("isDefault").getAsBoolean());
    }
}
