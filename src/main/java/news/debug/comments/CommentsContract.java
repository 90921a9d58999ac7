/*
 * Pairs the comments list view with its presenter, adding nothing to the base list contracts.
 */
package news.debug.comments;

import com.jalnotra.news.base.list.ListContractView;
import com.jalnotra.news.base.list.ListPresenter;

public interface CommentsContract {
    interface Presenter extends ListPresenter {
    }

    interface View extends ListContractView<Presenter> {
    }
}
