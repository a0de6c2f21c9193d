/*
 * Lists vending machines and starts an unlock for one, both through MemberRepository writing into
 * LiveData held here.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.VendingMachine;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

import java.util.List;

/**
 * ViewModel for vending machines
 */
public final class VendingMachineViewModel extends ViewModel {
    private final MutableLiveData<Resource<List<VendingMachine>>> vendingMachines = new MutableLiveData<>();

    private final MutableLiveData<Resource<Object>> unlockResult = new SingleLiveEvent<>();

    public final MutableLiveData<Resource<Object>> getUnlockResult() {
        return unlockResult;
    }

    public final MutableLiveData<Resource<List<VendingMachine>>> getVendingMachines() {
        return vendingMachines;
    }

    public void loadVendingMachines(boolean forceRefresh) {
        MemberRepository db = MemberRepository.getInstance();
        // forceRefresh is forwarded unchanged, and this class has no no-argument overload.
        db.getVendingMachines(vendingMachines, forceRefresh);
    }

    /** Trigger the unlocking sequence for a vending machine*/
    public void unlockMachine(String machineId) {
        MemberRepository db = MemberRepository.getInstance();
        // Only the machine id is sent; the repository's answer for it is posted to unlockResult.
        db.getVendingMachineStatus(unlockResult, machineId);
    }
}
