/*
 * Exposes the account overview from MemberRepository and the user from CenterRepository, plus a
 * repeating scan tick and an MD5 hex helper. The load methods return nothing: the repositories
 * write into the LiveData held here, and observers read it through the getters. The scan tick
 * comes from a Handler that posts a runnable, which sets scanSignal and reposts itself every
 * scanIntervalSeconds. Every start first stops any earlier schedule, so a restart replaces the
 * running chain instead of adding a second one.
 */
package dk.brarono.dorviren.viewmodel;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.CenterRepository;
import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.AccountOverview;
import dk.dorviren.entities.User;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel for the account overview, the user and periodic scanning
 */
public final class AccountViewModel extends ViewModel {
    private final MutableLiveData<Resource<AccountOverview>> accountOverview = new MutableLiveData<>();
    private final MutableLiveData<Resource<User>> userResult = new MutableLiveData<>();
    /**
     * Carries only a tick: the runnable always sets true, so observers react to the arrival of a
     * value, not to what it is.
     */
    private final MutableLiveData<Object> scanSignal = new MutableLiveData<>();

    public final MutableLiveData<Object> getScanSignal() {
        return scanSignal;
    }

    public final MutableLiveData<Resource<AccountOverview>> getAccountOverview() {
        return accountOverview;
    }

    public final void loadAccountOverview() {
        MemberRepository db = MemberRepository.getInstance();
        db.getAccountOverview(accountOverview);
    }

    public final MutableLiveData<Resource<User>> getUserResult() {
        return userResult;
    }

    public final void loadUser(boolean forceRefresh) {
        CenterRepository db = CenterRepository.getInstance();
        db.loadUser(userResult, forceRefresh);
    }

    private Handler scanHandler;
    private Runnable scanRunnable;

    /**
     * Period between ticks once a chain is running, and also the first delay used by
     * startScanAtInterval.
     */
    private final long scanIntervalSeconds = 10L;

    /** Set up the runnable for scanning once */
    private void startScanThread()  {
        // The runnable is built lazily; stopScanning clears it, so each start that follows a stop
        // gets a fresh instance.
        if(scanRunnable == null) {
            timber.log.Timber.d("startScanThread()  runnable was null");
            scanRunnable = new Runnable() {
                @Override
                public void run() {
                    // setValue must run on the main thread, and the handler runs this on the
                    // Looper of the thread that called startScanning, so startScanning is expected
                    // to be called on the main thread.
                    scanSignal.setValue(true);
                    if(scanHandler != null) {
                        // Rescheduling ends once stopScanning nulls scanHandler; with
                        // startScanning(0) the ticks land at 0, 10, 20 s and so on.
                        scanHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(scanIntervalSeconds));
                    }
                }
            };
        }
    }

    public void startScanning()  {
        startScanning(0L);
    }

    public void startScanning(long delaySeconds)  {
        stopScanning();
        // The no-argument Handler binds to the Looper of the calling thread.
        scanHandler = new Handler();
        startScanThread();
        Intrinsics.checkNotNull(scanRunnable);
        scanHandler.postDelayed(scanRunnable, TimeUnit.SECONDS.toMillis(delaySeconds));
    }
    public void startScanAtInterval() {
        // The first tick arrives after the full 10 s, not at once as with startScanning().
        startScanning(scanIntervalSeconds);
    }

    public void stopScanning() {
        scanRunnable = null;
        if(scanHandler != null) {
            // A null token removes every pending post of this handler, including the
            // self-rescheduling runnable.
            scanHandler.removeCallbacksAndMessages(null);
        }
        scanHandler = null;
    }

    @Override
    protected void onCleared() {
        // Ends the chain so no tick is posted after the ViewModel is gone.
        stopScanning();
        super.onCleared();
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of s, 32 characters for the 16-byte digest.
     */
    public final String md5Hex(String s) {
        try {
            String result;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = s.getBytes(kotlin.text.Charsets.UTF_8);
            digest.update(bytes);
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte aMessageDigest : messageDigest) {
                // the 0x100 bit keeps a leading zero, it is cut off again below
                String hex = Integer.toHexString(255 & aMessageDigest | 256);
                // & binds tighter than |, so the value is (255 & b) | 256, always three hex
                // digits: byte 0x0A gives 266, "10a", kept "0a"; byte -1 gives 511, "1ff", kept
                // "ff".
                result = hex.substring(1, 3);
                hexString.append(result);
            }
            result = hexString.toString();
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get an empty string instead of an exception when MD5 is not available.
            return "";
        }
    }
}
