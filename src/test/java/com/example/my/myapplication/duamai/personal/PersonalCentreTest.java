package com.example.my.myapplication.duamai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Personal centre (J27), daily sign-in (J28), seller pages (J29), customer service (J31). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void buyerDashboardShowsTheServersFigures() {
        JsonObject u = TestServer.loginAs("demo");
        MainActivity main = Ui.personalTab();
        TestServer.await(() -> Ui.text(main, R.id.current_integral).endsWith(u.get("score").getAsString()));


    }
}
