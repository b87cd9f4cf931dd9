package app.dispatchers

object AppDispatchers {
    val ioDispatcher: o5.l_2 = h6.a_2.a()
    val mainDispatcher: o5.l_2 = q5.a_2.a()
}
