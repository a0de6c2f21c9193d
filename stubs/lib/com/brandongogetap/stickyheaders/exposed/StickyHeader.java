// Stand-in for stickyheaders (com.brandongogetap:stickyheaders) StickyHeader: marks a row as a section header.
package com.brandongogetap.stickyheaders.exposed;

public interface StickyHeader {
}
