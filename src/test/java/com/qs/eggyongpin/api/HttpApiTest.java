package com.qs.eggyongpin.api;

import static org.junit.Assert.assertEquals;

import com.lzy.okgo.callback.StringCallback;
import com.qs.eggyongpin.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {
    private String reply;

    @Before
    public void setUp() throws Exception {
        Net.setUp();
    }

    @Test
    public void isLoginAnswersFalseBeforeAnyLogin() throws Exception {
        HttpApi.cheakIsLogin(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                reply = s;
            }
        });
        Net.settle();
        assertEquals("\"false\"", reply);
    }
}
