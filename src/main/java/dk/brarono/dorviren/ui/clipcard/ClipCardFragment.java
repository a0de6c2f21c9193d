/*
 * Shows one clip card's details by combining two view models. A ClipCardViewModel scoped to the
 * hosting activity supplies the card itself, and a ClipCardDetailViewModel scoped to this fragment
 * drives the data-bound layout and its list. onCreateView must run first to create the binding
 * that onViewCreated then uses to bind the list and observe the card. Each non-null card sets the
 * toolbar title, is handed to the detail view model, and decides whether leftLayout is visible.
 * Views looked up by id are cached in findViewCache until onDestroyView clears it.
 */
package dk.brarono.dorviren.ui.clipcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import dk.dorviren.entities.subscription.ClipCard;
import com.dorviren.middlesex.R;
import dk.brarono.dorviren.binding.FragmentClipcardDetailsBinding;
import dk.brarono.dorviren.n.ui.StringExtensionsKt;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui2.ViewExtensionsKt;
import dk.brarono.dorviren.viewmodel.ClipCardDetailViewModel;

import com.dorviren.firebase.AnalyticsScreen;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

public final class ClipCardFragment extends NavFragment {

    /**
     * Holder for the newInstance factory, reachable as ClipCardFragment.Companion.
     */
    public static final Companion Companion = new Companion();

    /**
     * Store, creation extras and factory all come from requireActivity(), so every fragment in the
     * same activity gets the same ClipCardViewModel instance. Whatever calls setClipCard on that
     * instance is what this screen shows. Creation is deferred until the first getValue, and
     * requireActivity throws if the fragment is not attached at that moment.
     */
    private final Lazy clipCardViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ClipCardViewModel.class), new Function0<ViewModelStore>() {
        public final ViewModelStore invoke() {
            ViewModelStore viewModelStore = ClipCardFragment.this.requireActivity().getViewModelStore();
            return viewModelStore;
        }
    }, new Function0<CreationExtras>() {
        public final CreationExtras invoke() {
            CreationExtras creationExtras;
            Function0 function0 = null;
            if (function0 != null) {
                creationExtras = (CreationExtras) function0.invoke();
                if (creationExtras != null) {
                    return creationExtras;
                }
            }
            // Default creation extras come from the activity, matching the activity-owned store
            // above.
            creationExtras = ClipCardFragment.this.requireActivity().getDefaultViewModelCreationExtras();
            return creationExtras;
        }
    }, new Function0<ViewModelProvider.Factory>() {
        public final ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory defaultViewModelProviderFactory = ClipCardFragment.this.requireActivity().getDefaultViewModelProviderFactory();
            return defaultViewModelProviderFactory;
        }
    });

    /**
     * The first call creates or fetches the shared instance; later calls return the same object.
     */
    private ClipCardViewModel getClipCardViewModel() {
        return (ClipCardViewModel) clipCardViewModel.getValue();
    }

    /**
     * Assigned in the constructor because its producers capture the local ownerLazy, which a field
     * initializer could not reach.
     */
    private final Lazy detailsViewModel;

    private ClipCardDetailViewModel getDetailsViewModel() {
        return (ClipCardDetailViewModel) detailsViewModel.getValue();
    }

    private FragmentClipcardDetailsBinding binding;

    public Map<Integer, View> findViewCache;

    /**
     * Builds the fragment-scoped detail view model. The owner producer returns this fragment, so
     * the detail view model lives in the fragment's own store and is not shared with other
     * fragments. LazyThreadSafetyMode.NONE skips locking, so ownerLazy is meant to be read from
     * one thread only.
     */
    public ClipCardFragment() {
        Function0<Fragment> ownerProducer = new Function0<Fragment>() {
            public final Fragment invoke() {
                return ClipCardFragment.this;
            }
        };
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ViewModelStoreOwner>() {
            public final ViewModelStoreOwner invoke() {
                return ownerProducer.invoke();
            }
        });
        // The store is taken from the owner, which here is the fragment itself.
        detailsViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ClipCardDetailViewModel.class), new Function0<ViewModelStore>() {
            public final ViewModelStore invoke() {
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore();
                return viewModelStore;
            }
        }, new Function0<CreationExtras>() {
            public final CreationExtras invoke() {
                CreationExtras creationExtras;
                Function0 function0 = null;
                if (function0 != null) {
                    creationExtras = (CreationExtras) function0.invoke();
                    if (creationExtras != null) {
                        return creationExtras;
                    }
                }
                // Uses the owner's default extras when it provides them, and falls back to
                // CreationExtras.Empty when it does not.
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (hasDefaultViewModelProviderFactory != null) {
                    creationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
                } else {
                    creationExtras = null;
                }
                if (creationExtras == null) {
                    creationExtras = CreationExtras.Empty.INSTANCE;
                }
                return creationExtras;
            }
        }, new Function0<ViewModelProvider.Factory>() {
            public final ViewModelProvider.Factory invoke() {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLazy.getValue();
                HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                // Prefers the owner's default factory and falls back to this fragment's own
                // default factory when the owner has none.
                ViewModelProvider.Factory defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory == null ? null : hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory();
                if (defaultViewModelProviderFactory == null) {
                    defaultViewModelProviderFactory = ClipCardFragment.this.getDefaultViewModelProviderFactory();
                }
                return defaultViewModelProviderFactory;
            }
        });
        // Starts empty; it is filled lazily by findCachedView.
        findViewCache = new LinkedHashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timber.log.Timber.d("navFrag onCreateView()");
        // Passing false leaves attaching the root to the container, so the returned view is not
        // added twice.
        binding = FragmentClipcardDetailsBinding.inflate(inflater, container, false);
        binding.setViewModel(getDetailsViewModel());
        // Without a lifecycle owner, LiveData expressions in the layout would not update. Using
        // the view lifecycle stops those updates when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on binding, which onCreateView assigned just before this runs.
        getDetailsViewModel().bindList(binding.recyclerView);
        showBackArrow();

        // Observing on the view lifecycle ends delivery at onDestroyView. LiveData also hands over
        // its current value when observation starts, so a card set before this screen opened is
        // shown at once.
        getClipCardViewModel().getClipCard().observe(getViewLifecycleOwner(), new Observer<ClipCard>() {
            @Override
            public void onChanged(ClipCard clipCard) {
                // A null card is ignored, so the title, list and layout keep whatever they showed
                // before.
                if (clipCard != null) {
                    String name = clipCard.getName();
                    // A card without a name gets the fallback from describe instead of a null
                    // title.
                    setToolbarTitle(name == null ? StringExtensionsKt.describe(StringCompanionObject.INSTANCE) : name);
                    getDetailsViewModel().loadClipCard(clipCard);
                    Collection<?> usages = clipCard.getUsages();
                    // For example, a card with two usages hides leftLayout, while a card whose
                    // usages are null or empty shows it.
                    if (usages != null && !usages.isEmpty()) {
                        binding.leftLayout.setVisibility(View.GONE);
                    } else {
                        binding.leftLayout.setVisibility(View.VISIBLE);

                    }
                }

            }
        });
        // The default null listener: the scroll listener added does nothing.
        ViewExtensionsKt.setScrollListener(binding.recyclerView, null);

    }

    @Override
    public AnalyticsScreen analyticsType() {
        return AnalyticsScreen.CLIP_CARD_DETAILS;
    }

    @Override
    public Toolbar toolbar() {
        // Returns null if the view has not been created or the layout has no toolbar id.
        return (Toolbar) this.findCachedView(R.id.toolbar);
    }

    /**
     * Returns the view for an id, looking it up in the root view only on a cache miss. For
     * example, the first call for the toolbar id finds and stores it, and later calls return the
     * stored view without searching. When there is no root view or the id is not found, it returns
     * null without caching, so a later call tries again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.findViewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps views from a destroyed hierarchy from being returned after the view
        // is created again.
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        findViewCache.clear();
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Builds the fragment through its public no-arg constructor and attaches an arguments
         * bundle made from zero pairs, so the bundle is empty. Anything thrown by the reflective
         * creation is passed on unchanged.
         */
        public final ClipCardFragment newInstance() {
            try {
                Pair[] params = new Pair[0];
                Fragment fragment = ClipCardFragment.class.newInstance();
                fragment.setArguments(BundleKt.bundleOf(Arrays.copyOf(params, 0)));
                return (ClipCardFragment) fragment;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked reflection exceptions without wrapping them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
