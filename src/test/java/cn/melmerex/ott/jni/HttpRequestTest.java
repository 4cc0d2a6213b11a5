/*
 * Sends three requests through excute to the replacement server's EPG address and collects each
 * listener's answer: a channel list, a body of another shape, and a path the server lacks. It
 * checks that no answer arrives during excute itself, and how each of the three cases is reported.
 */
package cn.melmerex.ott.jni;

import cn.melmerex.ott.App;
import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.bean.ChinalBean;
import cn.melmerex.ott.bean.ListDataBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void answersAreParsedIntoTheListenersTypeLaterOnTheMainThread() throws Exception {
        // Starts the app first so App.epgUrl and App.hostEpgId hold the server's values.
        TestServer.startApp();
        final List<Object> answers = new ArrayList<>();
        HttpRequest.getInstance().excute("getChannelList", App.epgUrl, App.hostEpgId, 0, new SimpleHttpResponseListener<ChinalBean>() {
            @Override
            public void onSuccess(ChinalBean data) {
                answers.add(data);
            }

            @Override
            public void onError(String msg) {
                answers.add("error: " + msg);
            }
        });
        // A body that is not a ListDataBean, and a path the server does not have.
        HttpRequest.getInstance().excute("getListProgramData", App.epgUrl + "/navigation?epgId=1", 0, new SimpleHttpResponseListener<ListDataBean>() {
            @Override
            public void onSuccess(ListDataBean data) {
                answers.add(data == null ? "null" : data);
            }

            @Override
            public void onError(String msg) {
                answers.add("error: " + msg);
            }
        });
        HttpRequest.getInstance().excute("getListMenuData", App.epgUrl + "/nowhere", 0, new SimpleHttpResponseListener<ListDataBean>() {
            @Override
            public void onSuccess(ListDataBean data) {
                answers.add(data);
            }

            @Override
            public void onError(String msg) {
                answers.add("error");
            }
        });
        // Nothing is delivered synchronously; answers wait for the looper.
        assertEquals(0, answers.size());
        // Answers come in no fixed order, so the channel list is found by its type below.
        TestServer.waitFor(() -> answers.size() == 3);
        ChinalBean channels = null;
        for (Object answer : answers) {
            if (answer instanceof ChinalBean) {
                channels = (ChinalBean) answer;
            }
        }
        // The fourth channel of the server's list: subjectId 203, with its text in actionParams.
        assertEquals(203, channels.getData().get(3).getSubjectId());
        assertEquals("戏曲", channels.getData().get(3).getActionParams());
        // A body of another shape still reaches onSuccess, with null.
        assertEquals(true, answers.contains("null"));
        // A path the server lacks reaches onError.
        assertEquals(true, answers.contains("error"));
    }
}
