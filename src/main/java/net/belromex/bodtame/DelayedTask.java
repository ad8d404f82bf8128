package net.belromex.bodtame;

/**
 * 다음 ClientTickEvent.END 에 실행할 작업 하나를 보관합니다.
 * 새로 예약하면 아직 실행되지 않은 이전 작업은 대체됩니다.
 *
 * <p>클라이언트 틱 스레드에서만 호출하세요.
 */
final class DelayedTask {

    private DelayedTask() {}

    /**
     * There is only one slot, so two schedule calls within the same tick keep only the later task.
     */
    private static Runnable pending = null;

    /** 다음 ClientTickEvent.END 시 실행할 [task] 를 예약합니다. */
    static void schedule(Runnable task) {
        pending = task;
    }

    /** ClientTickEvent.END 에서 DelayedTaskTicker 가 호출합니다. */
    static void tick() {
        if (pending != null) {
            Runnable task = pending;
            // The slot is cleared before run(), so a task that schedules another gets it on the
            // next tick and is not dropped.
            pending = null;
            task.run();
        }
    }
}
