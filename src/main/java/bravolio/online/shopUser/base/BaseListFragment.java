package bravolio.online.shopUser.base;

/**
 * Base of list fragments; it adds nothing to BaseFragment yet.
 */
public abstract class BaseListFragment extends BaseFragment {
}
