/*
 * Fetches recognition results for server-side tasks by polling on a thread pool, either reporting
 * to a caller's async listener or blocking the caller until a result, error or timeout. Jobs sit
 * in a concurrent map keyed by task id. A JobCallable polls up to three times, sleeping 3 s after
 * each request, then reports through a SimpleCallBack. That callback removes the job from the map,
 * stores the result or error, wakes any waiting thread and forwards to the listener. A null
 * response or code "11002" resubmits polling until the job's timeout date passes.
 */
package com.norletia.cloud.asr.task;

import android.text.TextUtils;

import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.SimpleResultMessage;
import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.CloudResp;
import com.norletia.cloud.asr.model.asr.AsrResult;
import com.norletia.cloud.asr.model.asr.AsrTaskResultRequest;
import com.norletia.cloud.asr.service.NorleTiaClient;
import com.alibaba.fastjson.TypeReference;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduleManager {
    /**
     * Callbacks act only on ids still present here, so removing an entry stops any further
     * delivery and re-polling for that task.
     */
    private ConcurrentHashMap<String, ScheduleJob> jobList = new ConcurrentHashMap<>(16);
    /**
     * Holds 20 core and up to 30 threads with a 300 s keep-alive. Threads beyond 20 start only
     * once the 1024-slot queue is full. Past that, submit throws RejectedExecutionException under
     * the executor's default policy.
     */
    public ThreadPoolExecutor fetchResult = new ThreadPoolExecutor(20, 30, 300, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(1024),
            new CustomThreadFactory("asr-fetch-result"));

    /**
     * Non-blocking variant: an existing job for the id is reused, otherwise one is registered with
     * a one-hour deadline (1000*60*60 = 3,600,000 ms). Each call submits a poll, but a repeated
     * call uses the first job's callback, so the listener passed in later is ignored.
     */
    public void getTaskResult(NorleTiaClient norleTiaClient, final String taskId, Date createAt, NorleTiaCallBack<AsrResult> callBack) {
        ScheduleJob job = this.jobList.get(taskId);
        if (job == null) {
            job = new ScheduleJob()
                    .setTaskId(taskId)
                    .setCreateAt(createAt)
                    .setStartDate(new Date())
                    .setTimeoutDate(new Date(System.currentTimeMillis() + 1000 * 60 * 60))
                    .setJobCallBack(new SimpleCallBack(norleTiaClient, callBack))
                    .setTaskId(taskId);
            jobList.put(taskId, job);
        }
        fetchResult.submit(new JobCallable(taskId, norleTiaClient, job.getJobCallBack()));
    }

    /**
     * Blocking lookup. It waits up to timeoutMillis, or with no limit when timeoutMillis is 0 or
     * less. If the wait times out, it throws.
     */
    public ScheduleJob getTaskResult(NorleTiaClient norleTiaClient, final String taskId, Date createAt, Long timeoutMillis) throws NorleTiaClientException {
        try {
            ScheduleJob job = this.jobList.get(taskId);
            if (job == null) {
                job = new ScheduleJob()
                        .setTaskId(taskId)
                        .setCreateAt(createAt)
                        .setWaitObject(new Object())
                        .setStartDate(new Date())
                        .setTimeoutDate(timeoutMillis > 0 ? new Date(System.currentTimeMillis() + timeoutMillis) : null)
                        .setJobCallBack(new SimpleCallBack(norleTiaClient, null))
                        .setTaskId(taskId);
                jobList.put(taskId, job);
            }
            // A job first registered by the async overload has no wait object, so one is added
            // here so this caller can wait on it as well.
            if (job.getWaitObject() == null) job.setWaitObject(new Object());
            fetchResult.submit(new JobCallable(taskId, norleTiaClient, job.getJobCallBack()));
            synchronized (job.getWaitObject()) {
                // the poll may have ended before this wait began
                if (job.getAsrResult() == null && job.getError() == null) {
                    // Unboxing a null timeoutMillis throws NullPointerException, which the generic
                    // catch below wraps as a failure.
                    if (timeoutMillis > 0) {
                        // A single wait spans the whole limit, separate from the job's own timeout
                        // date. For example, 5000 returns after about 5 s at most, even if polling
                        // has not finished.
                        job.getWaitObject().wait(timeoutMillis);
                    } else {
                        job.getWaitObject().wait();
                    }
                }
            }
            // Removing the job here means any later poll outcome for this task is dropped by the
            // callbacks, which then find no job.
            jobList.remove(taskId, job);
            // A stored error is checked before the result, so it takes precedence.
            if (job.getError() != null) {
                throw job.getError();
            }
            // Neither outcome being set after the wait means the wait ended first, which is
            // reported as the timeout message.
            if (job.getAsrResult() == null) throw new NorleTiaClientException(SimpleResultMessage.create("识别超时"));
            return job;
        } catch (NorleTiaClientException e) {
            throw e;
        } catch (Exception e) {
            throw new NorleTiaClientException(SimpleResultMessage.create("-99", "识别失败"), e);
        }
    }


    /**
     * Names threads as prefix plus a counter starting at 1, for example "asr-fetch-result1" and
     * then "asr-fetch-result2". Each thread joins the thread group of the thread that constructed
     * the factory.
     */
    public static final class CustomThreadFactory implements ThreadFactory {
        private final AtomicInteger index = new AtomicInteger(1);
        private final String namePrefix;
        private final ThreadGroup group;

        public CustomThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
            this.group = Thread.currentThread().getThreadGroup();
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(group, runnable, this.namePrefix + this.index.getAndIncrement());
            // Non-daemon pool threads, together with core threads that are not timed out, keep the
            // JVM running while the pool is alive.
            thread.setDaemon(false);
            if (thread.getPriority() != Thread.NORM_PRIORITY)
                thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }

    /**
     * State for one polled task. A non-null waitObject marks a blocking caller, who is woken; a
     * callback, if the job has one, is called as well.
     */
    public static class ScheduleJob {
        private String taskId;
        private Object waitObject;
        private Date createAt;
        private Date startDate;
        private Date completedDate;
        private JobCallBack jobCallBack;
        private Date lastRunDate;
        /**
         * Checked only in reJoinQueue. Null means polling may repeat with no deadline.
         */
        private Date timeoutDate;
        /**
         * SimpleCallBack sets exactly one of these, result or error, on the job it removes from
         * the map.
         */
        private AsrResult asrResult;
        private Exception error;


        public AsrResult getAsrResult() {
            return asrResult;
        }

        public Date getCompletedDate() {
            return completedDate;
        }

        public Date getCreateAt() {
            return createAt;
        }

        public Exception getError() {
            return error;
        }

        public JobCallBack getJobCallBack() {
            return jobCallBack;
        }

        public Date getLastRunDate() {
            return lastRunDate;
        }

        public Date getStartDate() {
            return startDate;
        }

        public String getTaskId() {
            return taskId;
        }

        public Date getTimeoutDate() {
            return timeoutDate;
        }

        public Object getWaitObject() {
            return waitObject;
        }

        public ScheduleJob setAsrResult(AsrResult asrResult) {
            this.asrResult = asrResult;
            return this;
        }

        public ScheduleJob setCompletedDate(Date completedDate) {
            this.completedDate = completedDate;
            return this;
        }

        public ScheduleJob setCreateAt(Date createAt) {
            this.createAt = createAt;
            return this;
        }

        public ScheduleJob setError(Exception error) {
            this.error = error;
            return this;
        }

        public ScheduleJob setJobCallBack(JobCallBack jobCallBack) {
            this.jobCallBack = jobCallBack;
            return this;
        }

        public ScheduleJob setLastRunDate(Date lastRunDate) {
            this.lastRunDate = lastRunDate;
            return this;
        }

        public ScheduleJob setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public ScheduleJob setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public ScheduleJob setTimeoutDate(Date timeoutDate) {
            this.timeoutDate = timeoutDate;
            return this;
        }

        public ScheduleJob setWaitObject(Object waitObject) {
            this.waitObject = waitObject;
            return this;
        }
    }

    /**
     * Hooks a poll round reports through: completion with data, failure, or a request to poll
     * again.
     */
    public interface JobCallBack {
        void onCompleted(String taskId, AsrResult result);

        void onError(String taskId, Exception exception);

        void reJoinQueue(String taskId);
    }

    /**
     * An inner class rather than a static one, so it can reach the manager's jobList and thread
     * pool.
     */
    public class SimpleCallBack implements JobCallBack {
        private NorleTiaClient norleTiaClient;
        private NorleTiaCallBack<AsrResult> asrResultCallBack;

        public SimpleCallBack(NorleTiaClient norleTiaClient, NorleTiaCallBack<AsrResult> callBack) {
            this.norleTiaClient = norleTiaClient;
            this.asrResultCallBack = callBack;
        }

        @Override
        public void onCompleted(String taskId, AsrResult result) {
            // Using remove makes delivery happen once: whichever callback or blocking caller takes
            // the job from the map first handles it, and later calls find null and do nothing.
            ScheduleJob job = jobList.remove(taskId);
            if (job != null) {
                job.setAsrResult(result);
                if (job.getWaitObject() != null) {
                    synchronized (job.getWaitObject()) {
                        job.getWaitObject().notifyAll();
                    }
                }
                    // The listener runs after the waiter is notified, on the pool thread that did
                    // the poll.
                    if (asrResultCallBack != null) {
                        asrResultCallBack.onSuccess(job.getAsrResult());
                    }
            }
        }

        @Override
        public void onError(String taskId, Exception exception) {
            ScheduleJob job = jobList.remove(taskId);
            if (job != null) {
                job.setError(exception);
                if (job.getWaitObject() != null) {
                    synchronized (job.getWaitObject()) {
                        job.getWaitObject().notifyAll();
                    }
                }
                    if (this.asrResultCallBack != null) {
                        // Client exceptions are forwarded with their own message. Anything else is
                        // wrapped, and a generic failure text is passed alongside it.
                        if (job.getError() instanceof NorleTiaClientException) {
                            this.asrResultCallBack.onError((NorleTiaClientException) job.getError(), job.getError().getMessage());
                        } else {
                            this.asrResultCallBack.onError(new NorleTiaClientException(SimpleResultMessage.create("识别失败"), job.getError()), "识别失败");
                        }
                    }
            }
        }

        @Override
        public void reJoinQueue(String taskId) {
            // Polling continues with a fresh JobCallable only while the job is still registered and
            // its timeout date, if it has one, has not passed.
            ScheduleJob job = jobList.get(taskId);
            // For example, a job from the async overload gets a one-hour deadline. A rejoin 61
            // minutes after registration fails it with the timeout error instead of polling again.
            if (job != null && job.getTimeoutDate() != null && job.getTimeoutDate().before(new Date())) {
                onError(taskId, new NorleTiaClientException(SimpleResultMessage.create("识别超时")));
            } else if (job != null) {
                // Each resubmission is a new JobCallable with its own three attempts.
                fetchResult.submit(new JobCallable(taskId, norleTiaClient, this));
            }
        }


    }

    /**
     * One poll round for a task. The final response of the round decides between completion,
     * another round, or an error.
     */
    public static class JobCallable implements Runnable {
        private String taskId;
        private NorleTiaClient norleTiaClient;
        private JobCallBack jobCallBack;

        public static final int MAX_RETRY = 3;

        public JobCallable(String taskId, NorleTiaClient norleTiaClient, JobCallBack jobCallBack) {
            this.taskId = taskId;
            this.norleTiaClient = norleTiaClient;
            this.jobCallBack = jobCallBack;
        }

        @Override
        public void run() {
            try {
                CloudResp<AsrResult> response = null;
                int index = 0;
                // The 3 s sleep follows every request, including a successful one. For example, if
                // the first attempt fails and the second succeeds, the loop ends with index 2
                // after about 6 s. If all three fail, the last response is the one handled below.
                while ((response == null || !response.getSuccess()) && index < MAX_RETRY) {
                    // An exception thrown here skips the remaining attempts and goes to onError,
                    // which ends polling for this task.
                    response = norleTiaClient.get(new AsrTaskResultRequest().setTaskId(taskId), new TypeReference<CloudResp<AsrResult>>(AsrResult.class) {
                    });
                    TimeUnit.SECONDS.sleep(3);
                    index++;
                }
                if (response != null) {
                    if (response.getSuccess()) {
                        this.jobCallBack.onCompleted(this.taskId, response.getData());
                    } else {
                        // Only this code starts another round. Any other failure code ends the job
                        // with an error carrying that code and message.
                        if (TextUtils.equals(response.getCode(), "11002")) { // 重新加入队列继续查询
                            this.jobCallBack.reJoinQueue(this.taskId);
                        } else {
                            this.jobCallBack.onError(this.taskId, new NorleTiaClientException(response.getCode(), response.getMsg()));
                        }
                    }
                } else {
                    // Reached only if every attempt returned null, which is treated like the retry
                    // code.
                    this.jobCallBack.reJoinQueue(this.taskId);
                }
            } catch (Exception e) {
                // This also catches InterruptedException from the sleep, so an interrupted poll is
                // reported as a job error.
                this.jobCallBack.onError(this.taskId, e);
            }
        }
    }
}
