/*
 * Receives the IWeb for the web service once its binding connects.
 */
package com.xx.listener;

import com.xx.easyweb.IWeb;

public interface OnServiceConnectListener {

    void onServiceConnected(IWeb webService);
}
