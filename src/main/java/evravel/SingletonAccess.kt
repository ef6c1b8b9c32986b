/*
 * Extension a() on c_2 returns f_2.getInstance(), not reading its receiver.
 */
package evravel

fun c_2.a(): f_2 {
    return f_2.getInstance()
}
