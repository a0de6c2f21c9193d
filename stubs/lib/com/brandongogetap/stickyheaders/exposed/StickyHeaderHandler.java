// Stand-in for stickyheaders (com.brandongogetap:stickyheaders) StickyHeaderHandler: gives the layout manager the adapter's rows.
package com.brandongogetap.stickyheaders.exposed;

import java.util.List;

public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
