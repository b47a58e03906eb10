/*
 * Each callback appends one string to the public events list: "show", "close", or for a failure
 * "fail" with code and message, so onAdFail(3, "x") adds "fail 3 x".
 */
package app;

import com.torvarex.logic.open.interf.IJADListener;

import java.util.ArrayList;
import java.util.List;

/** Writes down what an ad reports, in order. */
public final class AdEvents implements IJADListener {
    public final List<String> events = new ArrayList<>();

    @Override
    public void onAdShow() {
        events.add("show");
    }

    @Override
    public void onAdFail(int errCode, String errMsg) {
        events.add("fail " + errCode + " " + errMsg);
    }

    @Override
    public void onAdClose() {
        events.add("close");
    }
}
