/*
 * Exercises the address list and the address form, reached both from the welfare centre and
 * directly, with users from WelfareJobsTest.newUser and saved rows read back from the store's
 * "addresses" table. Robolectric only records the activities a screen starts, so each one is built
 * from its recorded intent and its result is returned by hand with receiveResult. Server answers
 * arrive later, so the tests wait with TestServer.await or TestServer.settle rather than asserting
 * right away. Store rows are read under the store's lock because handled requests change them.
 */
package com.example.my.myapplication.duamai.activity;

import static com.example.my.myapplication.duamai.activity.WelfareJobsTest.rowsOf;
import static com.example.my.myapplication.duamai.activity.WelfareJobsTest.text;
import static com.example.my.myapplication.duamai.activity.WelfareJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The shipping addresses, reached from the welfare centre, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressJobsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Returns every row of the "addresses" table whose userid is this user's id.
     */
    private static List<JsonObject> addressesOf(JsonObject user) {
        return rowsOf("addresses", "userid", user.get("userid").getAsString());
    }

    private static String field(JsonObject row, String name) {
        // Reads under the store's lock, since requests being handled may be writing the same row.
        synchronized (TestServer.store()) {
            return row.get(name).getAsString();
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aNewAddressIsCheckedThenSavedAndListedAsTheDefault() {
        // Passing false gives a user with no addresses, so the list shows its empty view.
        JsonObject user = WelfareJobsTest.newUser(0, false);
        WelfareCenterActivity w = Robolectric.buildActivity(WelfareCenterActivity.class).setup().get();
        w.findViewById(R.id.delivery_msg).performClick();
        Intent open = shadowOf(w).getNextStartedActivity();
        // The default of true makes this check fail unless the welfare centre really passes false.
        assertFalse(open.getBooleanExtra("isShowSelect", true));
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, open).setup().get();
        TestServer.await(() -> list.findViewById(R.id.address_list_empty).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.address_list_add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddressNewActivity form = Robolectric.buildActivity(AddressNewActivity.class, add.intent).setup().get();
        type(form, R.id.editName, "李四");
        // The phone number has 10 digits, which the form rejects with a toast. With 11 digits the
        // next check fails instead, on the missing area.
        type(form, R.id.editPhone, "1391234567");
        type(form, R.id.editAddress, "人民路1号");
        form.findViewById(R.id.title_right_text).performClick();
        assertEquals("请填写正确的收货人联系电话!", toast());
        type(form, R.id.editPhone, "13912345678");
        form.findViewById(R.id.title_right_text).performClick();
        assertEquals("请选择所在地区!", toast());
        // Waits 300 ms to show that the invalid form never sent anything to the store.
        TestServer.settle(300);
        assertTrue(addressesOf(user).isEmpty());

        form.findViewById(R.id.layoutAddress).performClick();
        // Confirming the region picker without moving it takes its initial selection, which reads
        // 北京市北京市东城区.
        TestServer.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市北京市东城区", text(form.getWindow().getDecorView(), R.id.edit_area));
        form.findViewById(R.id.title_right_text).performClick();
        // The form finishes only once the save has been answered, so the store is read after that.
        TestServer.await(form::isFinishing);
        assertEquals(1, addressesOf(user).size());
        JsonObject saved = addressesOf(user).get(0);
        assertEquals("李四 13912345678 北京市北京市东城区人民路1号", field(saved, "realName") + " " + field(saved, "mobile") + " "
                + field(saved, "province") + field(saved, "city") + field(saved, "area") + field(saved, "address"));

        // Returning the form's result makes the list reload. Its single row is ticked as the
        // default.
        shadowOf(list).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        RecyclerView rows = list.findViewById(R.id.address_list_recycler);
        TestServer.await(() -> rows.getChildCount() == 1);
        assertEquals("李四", text(rows.getChildAt(0), R.id.textName));
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkDefault)).isChecked());
        assertEquals(View.GONE, list.findViewById(R.id.address_list_empty).getVisibility());
    }

    @Test
    public void anAddressIsMadeDefaultEditedAndDeleted() {
        // Passing true gives a user with two addresses: home first, office second.
        JsonObject user = WelfareJobsTest.newUser(0, true);
        JsonObject home = addressesOf(user).get(0), office = addressesOf(user).get(1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("isShowSelect", false);
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.address_list_recycler);
        TestServer.await(() -> rows.getChildCount() == 2);

        // Ticking office makes it the default and clears home, so the user keeps one default.
        rows.getChildAt(1).findViewById(R.id.checkDefault).performClick();
        TestServer.await(() -> "1".equals(field(office, "isDefault")));
        assertEquals("0", field(home, "isDefault"));
        // The first row's checkbox clears only after the list has refreshed.
        TestServer.await(() -> !((CheckBox) rows.getChildAt(0).findViewById(R.id.checkDefault)).isChecked());

        rows.getChildAt(0).findViewById(R.id.textEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        AddressNewActivity form = Robolectric.buildActivity(AddressNewActivity.class, edit.intent).setup().get();
        // The edit form opens filled from the row's address, with its area included.
        assertEquals("浙江省杭州市西湖区", text(form.getWindow().getDecorView(), R.id.edit_area));
        type(form, R.id.editAddress, "文三路200号");
        form.findViewById(R.id.title_right_text).performClick();
        TestServer.await(form::isFinishing);
        assertEquals("文三路200号", field(home, "address"));
        // Editing an address that is not the default leaves its isDefault at "0".
        assertEquals("0", field(home, "isDefault"));
        shadowOf(list).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The row text joins the area and the street, so the edit shows up as 浙江省杭州市西湖区文三路200号.
        TestServer.await(() -> TestServer.withText(rows, "浙江省杭州市西湖区文三路200号") != null);

        // Deletes the second row, office, the current default. The positive button of the confirm
        // dialog must read 删除.
        rows.getChildAt(1).findViewById(R.id.textDel).performClick();
        AlertDialog ask = TestServer.dialog(AlertDialog.class);
        assertEquals("删除", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> addressesOf(user).size() == 1 && rows.getChildCount() == 1);
        // Once the default is deleted, the remaining address (home) becomes the default.
        assertEquals("1", field(home, "isDefault"));
    }
}
