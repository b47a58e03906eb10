/*
 * Keeps one lazily created instance in the nested holder class, built the first time
 * ReceiverStubHolder is accessed; the constructor leaves no lasting effect.
 */
package app.receiver;

public final class ReceiverStub {

    public ReceiverStub() {
        // 任务创建后即被丢弃，从未执行
        new Runnable() {
            @Override
            public void run() {
                throw null;
            }
        };
    }

    // ------------------------------------------- Holder ---------------------------------------------------

    public static final class ReceiverStubHolder {
        public static final ReceiverStub instance = new ReceiverStub();
    }
}
