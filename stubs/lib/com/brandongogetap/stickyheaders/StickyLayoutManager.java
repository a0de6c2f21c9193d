// Stand-in for stickyheaders (com.brandongogetap:stickyheaders) StickyLayoutManager: a vertical LinearLayoutManager; header rows scroll with the list (not pinned).
package com.brandongogetap.stickyheaders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

public class StickyLayoutManager extends LinearLayoutManager {
    /**
     * headerHandler is unused; the library reads header rows from it.
     */
    public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        super(context);
    }
}
