/*
 * Part of the stand-in shop server (see ShopServer.kt): starts it on its own, on 127.0.0.1 at the
 * port given (default 8080), until the process is stopped.
 */
package stubserver

fun main(args: Array<String>) {
    val server = ShopServer().start(args.firstOrNull()?.toInt() ?: 8080)
    println("Shop server at ${server.baseUrl}")
    Thread.currentThread().join()
}
