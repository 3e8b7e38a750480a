package app.shop

import android.app.Activity
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient

/** Prints the loaded page as a job named [jobName] once the page has finished loading. */
class PrintingWebViewClient(private val activity: Activity, private val jobName: String) : WebViewClient() {
    /**
     * Each finished load queues a separate print job; default attributes leave paper size and
     * margins to the print dialog.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        (activity.getSystemService(Activity.PRINT_SERVICE) as PrintManager).print(jobName, view.createPrintDocumentAdapter(jobName), PrintAttributes.Builder().build())
    }
}
