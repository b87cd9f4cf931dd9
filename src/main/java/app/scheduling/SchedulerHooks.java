package app.scheduling;

import java.util.Objects;
import java.util.concurrent.Callable;

import o5.l_2;

import s5.a_2;

import t5.e_2;

public final class SchedulerHooks {

  private static volatile e_2<Callable<l_2>, l_2> initHandler;
  private static volatile e_2<l_2, l_2> schedulerHandler;

  static <T, R> R applyHandler(e_2<T, R> handler, T param) {
    try {
      return handler.apply(param);
    } catch (Throwable ex) {
      throw a_2.a(ex);
    }
  }

  static l_2 applyInitHandler(e_2<Callable<l_2>, l_2> handler, Callable<l_2> func) {
    l_2 scheduler = applyHandler(handler, func);
    Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
    return scheduler;
  }

  static l_2 callInitScheduler(Callable<l_2> scheduler) {
    l_2 scheduler2;
    try {
      scheduler2 = scheduler.call();
      if (scheduler2 == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
    } catch (Throwable ex) {
      throw a_2.a(ex);
    }
    return scheduler2;
  }

  public static l_2 initScheduler(Callable<l_2> scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");

    e_2<Callable<l_2>, l_2> f = initHandler;
    if (f == null) {
      return callInitScheduler(scheduler);
    }
    return applyInitHandler(f, scheduler);
  }

  public static l_2 hookScheduler(l_2 scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");
    e_2<l_2, l_2> f = schedulerHandler;
    if (f == null) {
      return scheduler;
    }
    return applyHandler(f, scheduler);
  }
}
