package app.dispatchers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AppDispatchers {
    val ioDispatcher: Scheduler = Schedulers.io()
    val mainDispatcher: Scheduler = AndroidSchedulers.mainThread()
}
