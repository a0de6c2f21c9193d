/*
 * Holds the available-countries load result: loadCountries hands the countries LiveData and force
 * to the repository singleton. loadCountries$default fills in false for force when bit 0 of the
 * mask is set, e.g. mask 1 turns any passed value into loadCountries(false).
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.CenterRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.AvailableCountry;

import java.util.List;

public final class CountryListViewModel extends ViewModel {
    private final MutableLiveData<Resource<List<AvailableCountry>>> countries = new MutableLiveData<>();

    public static void loadCountries$default(CountryListViewModel viewModel, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        viewModel.loadCountries(z);
    }

    public final MutableLiveData<Resource<List<AvailableCountry>>> getCountries() {
        return this.countries;
    }

    public final void loadCountries(boolean force) {
        CenterRepository.Companion.getInstance().loadAvailableCountries(this.countries, force);
    }
}
