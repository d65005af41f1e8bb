package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.task.ScheduleManager.CustomThreadFactory;
import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.SimpleResultMessage;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncAbsService {

    /**
     * A cached pool is created per service instance and adds threads as tasks arrive.
     */
    private ExecutorService executorService;

    public AsyncAbsService() {
        // threadName() runs during superclass construction, before subclass fields are set, so
        // implementations must not read instance state.
        executorService = Executors.newCachedThreadPool(new CustomThreadFactory(threadName()));
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }


    /**
     * Runs syncFunction with the request on the pool. An NorleTiaClientException goes to onError
     * with its message; a runtime error (a storage failure, say) goes there wrapped in one.
     */
    public <T, R> void wrapThread(SyncFunction<T, R> syncFunction, R request, final NorleTiaCallBack<T> callBack) {
        executorService.submit(() -> {
            try {
                callBack.onSuccess((syncFunction.apply(request)));
            } catch (NorleTiaClientException e) {
                if (callBack != null) {
                    callBack.onError(e, e.getMessage());
                }
            } catch (RuntimeException e) {
                if (callBack != null) {
                    callBack.onError(wrapRuntime(e), e.getMessage());
                }
            }
        });
    }

    /**
     * A runtime error (a storage failure, say) as the NorleTiaClientException that callers are told
     * of: code "-1", its message, the error as cause.
     */
    protected static NorleTiaClientException wrapRuntime(RuntimeException e) {
        return new NorleTiaClientException(SimpleResultMessage.create(e.getMessage()), e);
    }

    public void release(){

    }

    public abstract String threadName();

    @FunctionalInterface
    public interface SyncFunction<T, R> {

        /**
         * 函数主体方法
         * @param t 方法入参
         * @return T
         */
        T apply(R t) throws NorleTiaClientException;
    }

}
