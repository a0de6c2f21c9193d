/*
 * Loads the member's messages and deletes single messages or marks them read, each through
 * CenterRepository writing into LiveData held here. Loading runs only while SessionManager reports
 * a logged-in user. It first builds the list of center ids to request from the user's preferred
 * centers and home center, reading the user from SessionManager afresh at each step.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.CenterRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.Message;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel for loading, deleting and marking messages
 */
public final class MessageViewModel extends ViewModel {
    private final MutableLiveData<Resource<List<Message>>> messages = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> deleteResult = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> unread = new SingleLiveEvent<>();
    private final MutableLiveData<Resource<Object>> markReadResult = new SingleLiveEvent<>();

    public final MutableLiveData<Resource<List<Message>>> getMessages() {
        return messages;
    }

    public final MutableLiveData<Resource<Object>> getDeleteResult() {
        return deleteResult;
    }

    public final MutableLiveData<Boolean> getUnread() {
        return unread;
    }

    public final MutableLiveData<Resource<Object>> getMarkReadResult() {
        return markReadResult;
    }

    public void deleteMessage(String messageId) {
        CenterRepository db = CenterRepository.getInstance();
        db.deleteMessage(deleteResult, messageId);
    }

    public void markMessageRead(Message message) {
        CenterRepository db;
        // For a message already read this is a no-op: no request is sent and markReadResult gets
        // no new value.
        if (!message.isRead()) {
            db = CenterRepository.getInstance();
            db.markMessageRead(markReadResult, message.getId());
        }
    }

    public void loadMessages() {
        loadMessages(false);
    }

    public void loadMessages(boolean forceRefresh) {
        SessionManager sessionManager = SessionManager.INSTANCE;
        // When logged out nothing is requested, and messages keeps whatever value it had.
        if (sessionManager.isLoggedIn()) {
            CenterRepository db = CenterRepository.getInstance();
            List centers = null;

            List preferredCenterIds;
            User user = SessionManager.INSTANCE.getUser();
            if (user != null) {
                preferredCenterIds = user.getPreferredCenterIds();
            } else {
                preferredCenterIds = null;
            }
            if (preferredCenterIds != null) {
                // toMutableList copies the preferred ids, so the add below never changes the
                // user's own list.
                centers = CollectionsKt.toMutableList(preferredCenterIds);
            }
            // The home center is added to the preferred centers when they lack it,
            // otherwise only the home center (if any) is sent
            User homeUser = SessionManager.INSTANCE.getUser();
            Center homecenter = homeUser != null ? homeUser.getHomecenter() : null;
            // Cases: preferred [A,B] with home C gives [A,B,C]; preferred [A,C] with home C gives
            // only [C]; no preferred list with home C gives [C]; no home center gives the
            // preferred list as is, or an empty list when there is none.
            if (centers == null || centers.contains(homecenter != null ? homecenter.getId() : null)) {
                User user3 = SessionManager.INSTANCE.getUser();
                if ((user3 != null ? user3.getHomecenter() : null) != null) {
                    centers = CollectionsKt.toMutableList(CollectionsKt.emptyList());
                    User user2 = SessionManager.INSTANCE.getUser();
                    Center center = user2 != null ? user2.getHomecenter() : null;
                    // The home center was found non-null just above; this check guards the
                    // separate re-read of the session user.
                    Intrinsics.checkNotNull(center);
                    centers.add(center.getId());
                } else {
                    centers = CollectionsKt.toMutableList(CollectionsKt.emptyList());
                }
            } else {
                User user2 = SessionManager.INSTANCE.getUser();
                Center center = user2 != null ? user2.getHomecenter() : null;
                if (center != null) {
                    centers.add(center.getId());
                }
            }
            // The list passed here is never null, though it may be empty.
            db.loadMessages(this.messages, forceRefresh, centers);
        }
    }
}
