package dk.brarono.dorviren.search

import dk.dorviren.entities.Search
import dk.brarono.dorviren.ui2.BookingConfig
import dk.brarono.dorviren.utils.SessionManager
import dk.brarono.dorviren.n.daypart.DayPart


class SearchManager {
    var search: Search? = null

    private fun initSearch() {

        search = Search()
        // The country comes from whatever the session holds when the search is first built; later
        // session changes do not update it.
        search?.setCountryCode(SessionManager.getInstance().getUserSelectedCountryName())

        if (BookingConfig.getInstance().hasSearchParameter("time_of_day")) {
            search!!.setTimeStamp(BookingConfig.getInstance().getTimeStamp(DayPart.ALL_DAY))
        }
    }

    fun initialize() {
        initSearch()
    }

    companion object {

        private var instance: SearchManager? = null

        /**
         * Built and initialized once; every later call returns the same instance and its existing
         * search.
         */
        fun getInstance(): SearchManager {
            if (instance == null) {
                instance = SearchManager()
                instance!!.initialize()
            }
            return instance as SearchManager
        }
    }
}
