/*
 * Holds a process-wide singleton, created in the static initializer, that owns one single-thread
 * executor for background tasks and one single-thread scheduled executor. execute queues work on
 * the background thread and recreates that executor if it was shut down, while shutdown cancels
 * any tracked scheduled futures, stops both executors and waits a bounded time for them.
 * shutdownService is a separate static helper that stops any ExecutorService with short graceful
 * and forced waits. Every log call uses STRINGS[3] as the tag, with message text from the same
 * table.
 */
package cn.jiguang.thread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import cn.jiguang.log.Logger;

public final class ExecutorManager {
    /**
     * Eight entries: index 3 is the log tag passed to every Logger call here, and the others
     * supply message text or prefixes.
     */
    private static final String[] STRINGS;
    private static ExecutorManager instance;
    /**
     * Weak references let finished futures be garbage collected; shutdown cancels whichever are
     * still reachable and then empties the list.
     */
    private ArrayList<WeakReference<ScheduledFuture<?>>> futures = new ArrayList<>();
    /**
     * execute replaces this when it finds it shut down, so the field does not always hold the
     * executor created here.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Unlike executor, nothing here recreates this one after shutdown.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Per-executor wait in shutdown; the two waits run one after the other, so shutdown can block
     * for about ten seconds at most.
     */
    private long awaitSeconds = 5L;

    // decodes the obfuscated string table, then creates the singleton
    static {
        // Slots 0 through 7 are written in order as stage steps from -1 to 6.
        String[] table = new String[8];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        String[] result = table;
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int done;
            if (length <= 1) {
                pos = 0;
                done = 0;
            } else {
                pos = 0;
                done = 1;
            }
            while (true) {
                if (done == 0) {
                    int at = pos;
                    char[] original = chars;
                    while (true) {
                        char ch = chars[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 74;
                                break;
                            case 1:
                                key = 105;
                                break;
                            case 2:
                                key = 17;
                                break;
                            case 3:
                                key = 35;
                                break;
                            default:
                                key = 4;
                                break;
                        }
                        chars[at] = (char) (key ^ ch);
                        pos++;
                        if (length != 0) {
                            break;
                        }
                        at = length;
                        chars = original;
                    }
                    chars = original;
                    done = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            table[slot] = value;
                            encoded = "";
                            stage = 1;
                            slot = 2;
                            table = result;
                            continue decode;
                        case 1:
                            table[slot] = value;
                            encoded = "";
                            stage = 2;
                            slot = 3;
                            table = result;
                            continue decode;
                        case 2:
                            table[slot] = value;
                            encoded = "";
                            stage = 3;
                            slot = 4;
                            table = result;
                            continue decode;
                        case 3:
                            table[slot] = value;
                            slot = 5;
                            encoded = "";
                            stage = 4;
                            table = result;
                            continue decode;
                        case 4:
                            table[slot] = value;
                            slot = 6;
                            encoded = "";
                            stage = 5;
                            table = result;
                            continue decode;
                        case 5:
                            table[slot] = value;
                            slot = 7;
                            encoded = "";
                            stage = 6;
                            table = result;
                            continue decode;
                        case 6:
                            table[slot] = value;
                            STRINGS = result;
                            // The singleton is created only after STRINGS is assigned, so both
                            // exist once class initialization finishes.
                            instance = new ExecutorManager();
                            break decode;
                        default:
                            table[slot] = value;
                            encoded = "";
                            stage = 0;
                            slot = 1;
                            table = result;
                            continue decode;
                    }
                }
                done = 0;
            }
        }
    }

    /**
     * Private so that instance stays the only object; callers use getInstance.
     */
    private ExecutorManager() {
    }

    public static ExecutorManager getInstance() {
        return instance;
    }

    /**
     * Stops the given service with a graceful shutdown and a 100 ms wait, then shutdownNow and
     * another 100 ms wait, so a stuck service costs about 200 ms before a debug message is logged
     * and the method returns anyway.
     */
    public static void shutdownService(ExecutorService executorService) {
        Logger.debug(STRINGS[3], STRINGS[4]);
        // A null service only produces a warning; no exception is thrown.
        if (executorService == null) {
            Logger.warn(STRINGS[3], STRINGS[1]);
        } else {
            try {
                executorService.shutdown();
                if (!executorService.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                    executorService.shutdownNow();
                    if (!executorService.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                        Logger.debug(STRINGS[3], STRINGS[2]);
                    }
                }
            } catch (InterruptedException e) {
                // If interrupted while waiting, it forces shutdown and restores the thread's
                // interrupt flag so callers can still see the interruption.
                executorService.shutdownNow();
                Logger.debug(STRINGS[3], STRINGS[5]);
                Thread.currentThread().interrupt();
            }
            // Logged on both the normal and the interrupted path.
            Logger.debug(STRINGS[3], STRINGS[0]);
        }
    }

    /**
     * Runs the task on the single background thread, so tasks run one at a time in submission
     * order. A shut-down executor is swapped for a new one first, which lets the singleton keep
     * accepting work after shutdown().
     */
    public final void execute(Runnable runnable) {
        if (this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            Logger.error(STRINGS[3], new StringBuilder(STRINGS[7]).append(e).toString());
        }
    }

    /**
     * Cancels tracked futures with cancel(false), letting tasks already running finish, then shuts
     * both executors down before waiting on either, so they drain at the same time.
     */
    public final void shutdown() {
        try {
            for (WeakReference weakReference : this.futures) {
                ScheduledFuture scheduledFuture = (ScheduledFuture) weakReference.get();
                if (scheduledFuture != null) {
                    scheduledFuture.cancel(false);
                }
            }
            this.futures.clear();
            if (!this.executor.isShutdown()) {
                this.executor.shutdown();
            }
            if (!this.scheduledExecutor.isShutdown()) {
                this.scheduledExecutor.shutdown();
            }
            // The results of both waits are ignored; tasks still running when a wait ends are left
            // to finish on their own.
            this.executor.awaitTermination(this.awaitSeconds, TimeUnit.SECONDS);
            this.scheduledExecutor.awaitTermination(this.awaitSeconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.info(STRINGS[3], new StringBuilder(STRINGS[6]).append(e.getMessage()).toString());
        }
    }
}
