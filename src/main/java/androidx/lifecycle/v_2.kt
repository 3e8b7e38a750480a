/*
 * Runs one of five tasks picked by the kind in a, with b holding the incoming value and c the
 * target. Instances are rebuilt by create for each run, and invoke calls create and then
 * invokeSuspend, so invokeSuspend reads what create placed in b and c. Kinds 0, 1 and 4 deal with
 * coroutine jobs, blocks and continuations. Kind 2 downloads an image into a file and returns
 * whether it worked as a Boolean. Kind 3 sets a settings row's text.
 */
package androidx.lifecycle

import android.widget.TextView
import app.shop.ClaimResult
import app.shop.SettingsRowBinding
import app.shop.TakenByAnother
import com.brirora.shop.R
import com.brirora.shop.SettingsActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import lc.g2_2
import lc.x1_2

class v_2 : ub.i, bc.p_2<Any?, Any?, Any?> {
    /**
     * Kind from 0 to 4; invokeSuspend and create branch on it, and any value above 3 runs the last
     * branch.
     */
    @JvmField
    val a: Int

    /**
     * Per-run input: a scope for kinds 0 and 1, the image URL for kind 2, a ClaimResult for kind
     * 3, a Callable for kind 4.
     */
    @JvmField
    var b: Any? = null

    @JvmField
    val c: Any?

    constructor(first: Any?, second: Any?, completion: sb.d_2<Any?>?, kind: Int) : super(2, completion) {
        a = kind
        b = first
        c = second
    }

    /**
     * Leaves b null; create fills it from the incoming value for kinds 0, 1 and 3.
     */
    constructor(target: Any?, completion: sb.d_2<Any?>?, kind: Int) : super(2, completion) {
        a = kind
        c = target
    }

    /**
     * Kinds 0, 1 and 3 store value in the new instance's b. Kinds 2 and 4 carry this instance's b
     * and c over and ignore value.
     */
    override fun create(value: Any?, completion: sb.d_2<Any?>): sb.d_2<Any?> {
        when (a) {
            0 -> {
                val task = v_2(c as w_2, completion, 0)
                task.b = value
                return task
            }
            1 -> {
                val task = v_2(c as a4.d_2, completion, 1)
                task.b = value
                return task
            }
            2 -> return v_2(this.b as String, c as File, completion, 2)
            3 -> {
                val task = v_2(c as SettingsActivity, completion, 3)
                task.b = value
                return task
            }
            else -> return v_2(this.b as Callable<*>, c as lc.m_2<Any?>, completion, 4)
        }
    }

    /**
     * Kinds 1 and 2 return what invokeSuspend gives (the block's result or the Boolean). Kinds 0,
     * 3 and 4 always return the unit value.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? {
        when (a) {
            0 -> {
                val task = create(value as lc.d0_2, continuation as sb.d_2<Any?>) as v_2
                val unit = ob.k_2.a
                task.invokeSuspend(unit)
                return unit
            }
            1 -> return (create(value as lc.d0_2, continuation as sb.d_2<Any?>) as v_2).invokeSuspend(ob.k_2.a)
            2 -> return (create(value as lc.d0_2, continuation as sb.d_2<Any?>) as v_2).invokeSuspend(ob.k_2.a)
            3 -> {
                val task = create(value as ClaimResult, continuation as sb.d_2<Any?>) as v_2
                val unit = ob.k_2.a
                task.invokeSuspend(unit)
                return unit
            }
            else -> {
                val task = create(value as lc.d0_2, continuation as sb.d_2<Any?>) as v_2
                val unit = ob.k_2.a
                task.invokeSuspend(unit)
                return unit
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var downloaded = false
        val unit = ob.k_2.a
        val target = this.c
        when (a) {
            0 -> {
                // Observes the lifecycle once it is initialized, otherwise cancels the scope's job
                f8.b_2.G(result)
                val scope = this.b as lc.d0_2
                val owner = target as w_2
                val lifecycle = owner.a
                if (lifecycle.d().compareTo(u_2.INITIALIZED) >= 0) {
                    lifecycle.a(owner)
                } else {
                    // The job is looked up in the scope's context; if there is none, nothing is
                    // cancelled.
                    val job = scope.b().get(lc.b0_2.b) as lc.i1_2?
                    job?.cancel(null)
                }
                return unit
            }
            1 -> {
                // Runs the block on this thread while a cancellation of the job interrupts it
                f8.b_2.G(result)
                val context = (this.b as lc.d0_2).b()
                val block = target as a4.d_2
                try {
                    // The handler is attached before the block starts, so a cancellation arriving
                    // during the block reaches this thread.
                    val job = lc.g0_2.m(context)
                    val threadState = g2_2(job)
                    threadState.b = if (job is x1_2) {
                        job.E(true, true, threadState)
                    } else {
                        job.invokeOnCompletion(
                            true, true,
                            lc.m1_2(1, threadState, lc.g1_2::class.java, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 0, 0)
                        )
                    }
                    val updater = g2_2.c
                    // The loop runs the block when the state is 0, 2 or 3; any other state throws.
                    // With state 0 the compare-and-set writes 0 over 0, and if another thread
                    // changed the state first, the loop reads it again.
                    while (true) {
                        val state = updater.get(threadState)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                g2_2.c(state)
                                throw NullPointerException()
                            }
                        } else if (!updater.compareAndSet(threadState, state, 0)) {
                            continue
                        }
                        try {
                            return block.invoke()
                        } finally {
                            // Runs even when the block throws, so the thread state is handled
                            // whatever the block's outcome.
                            threadState.b()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupt is turned into a CancellationException that keeps the
                    // InterruptedException as its cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
            2 -> {
                // Downloads the image into the file, trying the full-size variant first
                f8.b_2.G(result)
                val urls = arrayOfNulls<String>(2)
                val url = this.b as String
                // Example: a URL ending in .640.jpg becomes one ending in .full.jpg. A URL without
                // a dot, digits and .jpg at its end is left as it is, so both entries are equal.
                val pattern = Pattern.compile("\\.\\d+\\.jpg$")
                val fullUrl = pattern.matcher(url).replaceAll(".full.jpg")
                urls[0] = fullUrl
                urls[1] = url
                val candidates = pb.j.J(pb.k_2.A(urls)) as List<*>
                val file = target as File
                if (!candidates.isEmpty()) {
                    val iterator = candidates.iterator()
                    while (iterator.hasNext()) {
                        val candidate = iterator.next() as String
                        if (!kc.m_2.V(candidate, "https://", false)) {
                            continue
                        }
                        val connection = URL(candidate).openConnection() as HttpURLConnection
                        // Connecting may take up to 8000 ms and each read up to 15000 ms before an
                        // IOException is raised.
                        connection.connectTimeout = 8000
                        connection.readTimeout = 15000
                        connection.setRequestProperty("User-Agent", "MyStoreInventory/1.0 (Android)")
                        try {
                            // Any status other than 200 skips this candidate and moves on to the
                            // next.
                            if (connection.responseCode == 200) {
                                val input = connection.inputStream
                                try {
                                    val output = FileOutputStream(file)
                                    try {
                                        m3.z_2.f(input, output)
                                    } catch (e: Throwable) {
                                        // On a copy failure the stream is closed with the error
                                        // passed along, then the error is rethrown.
                                        ra.c_2.o(output, e)
                                        throw e
                                    }
                                    output.close()
                                } catch (e: Throwable) {
                                    ra.c_2.o(input, e)
                                    throw e
                                }
                                input.close()
                                // An empty file counts as failure, so the loop goes on to the
                                // fallback URL.
                                if (file.length() > 0L) {
                                    downloaded = true
                                    return downloaded
                                }
                            }
                        } catch (e: IOException) {
                            // A failed download removes the partial file before the next candidate
                            // is tried; connection.disconnect runs in every case.
                            file.delete()
                        } finally {
                            connection.disconnect()
                        }
                    }
                }
                // Reached when every candidate was skipped or failed; the result is then false.
                return downloaded
            }
            3 -> {
                // Shows whether the online slot is claimed elsewhere
                f8.b_2.G(result)
                val state = this.b as ClaimResult
                val binding = (target as SettingsActivity).binding
                ((binding.onlineRow as SettingsRowBinding).bodyText as TextView)
                    .setText(if (state is TakenByAnother) R.string.online_state_claimed_elsewhere else R.string.online_body)
                return unit
            }
            else -> {
                // Resumes the continuation with the callable's outcome
                val continuation = target as lc.m_2<Any?>
                f8.b_2.G(result)
                try {
                    continuation.resumeWith((this.b as Callable<*>).call())
                } catch (e: Throwable) {
                    // Anything thrown by call, errors included, is wrapped and passed to the
                    // continuation, not thrown back to the caller.
                    continuation.resumeWith(f8.b_2.t(e))
                }
                return unit
            }
        }
    }
}
