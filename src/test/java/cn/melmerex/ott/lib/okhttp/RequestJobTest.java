/*
 * Checks that RequestJob.get turns a server answer into the listener's bean type and reports a
 * failed request through onError. The recorder listener appends every outcome to one shared list,
 * so the test waits on the list's size to know each asynchronous call has ended. It then reads
 * entry 0 as the parsed ChinalBean and entry 1 as the error code.
 */
package cn.melmerex.ott.lib.okhttp;

import cn.melmerex.ott.TestServer;
import cn.melmerex.ott.bean.ChinalBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestJobTest {

    /** Keeps each answer: the bean, or the error code. */
    private static SimpleRequestJobResponseListener<ChinalBean> recorder(final List<Object> answers) {
        return new SimpleRequestJobResponseListener<ChinalBean>() {
            @Override
            public void onSuccess(ChinalBean data) {
                answers.add(data);
            }

            @Override
            public void onError(int code, String msg) {
                answers.add(code);
            }
        };
    }

    @Test
    public void getParsesTheAnswerIntoTheListenersTypeAndAFailedRequestGivesOnError() throws Exception {
        TestServer.get();
        final List<Object> answers = new ArrayList<>();
        RequestJob.get("getCarouselChannel", recorder(answers));
        TestServer.waitFor(() -> answers.size() == 1);
        ChinalBean channels = (ChinalBean) answers.get(0);
        assertEquals(2, channels.getData().size());
        assertEquals("戏曲频道", channels.getData().get(0).getName());

        // This call appends to the same list as the first one, so the wait is for a size of 2 and
        // the code lands at index 1.
        RequestJob.get("getNothing", recorder(answers));
        TestServer.waitFor(() -> answers.size() == 2);
        assertEquals(404, answers.get(1));
    }
}
