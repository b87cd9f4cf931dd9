/*
 * Produces and decorates RxJava Schedulers through two optional replacement functions kept in
 * volatile static fields. When no init handler is set, initScheduler calls the given Callable
 * itself; otherwise it passes the Callable to that handler. Either way a null result raises
 * NullPointerException. hookScheduler returns its argument unchanged unless a scheduler handler is
 * set, and both public methods reject a null argument up front.
 */
package app.scheduling;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

public final class SchedulerHooks {

  private static volatile Function<Callable<Scheduler>, Scheduler> initHandler;
  private static volatile Function<Scheduler, Scheduler> schedulerHandler;

  static <T, R> R applyHandler(Function<T, R> handler, T param) {
    try {
      return handler.apply(param);
    } catch (Throwable ex) {
      // Exceptions.propagate rethrows RuntimeExceptions and Errors as they are, and wraps checked
      // exceptions in a RuntimeException.
      throw Exceptions.propagate(ex);
    }
  }

  static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> func) {
    Scheduler scheduler = applyHandler(handler, func);
    Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
    return scheduler;
  }

  static Scheduler callInitScheduler(Callable<Scheduler> scheduler) {
    Scheduler result;
    try {
      result = scheduler.call();
      if (result == null) {
        throw new NullPointerException("Scheduler Callable returned null");
      }
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
    return result;
  }

  public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");

    // The field is read once into a local, so the null check and the call see the same handler
    // even if another thread changes the field in between.
    Function<Callable<Scheduler>, Scheduler> f = initHandler;
    if (f == null) {
      return callInitScheduler(scheduler);
    }
    return applyInitHandler(f, scheduler);
  }

  public static Scheduler hookScheduler(Scheduler scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");
    Function<Scheduler, Scheduler> f = schedulerHandler;
    if (f == null) {
      return scheduler;
    }
    return applyHandler(f, scheduler);
  }
}
