/*
 * Pairs a presenter that loads or cancels a paged item request with a view that receives either
 * the parsed result or an error.
 */
package app.reader.welfare.matrix;

import com.evveza.common.base.BaseContractView;

import app.reader.welfare.matrix.model.MatrixResult;

public interface MatrixContract {

    interface Presenter {

        void loadMatrix(int adsPosId, int page, int psize);

        void cancel();
    }

    interface View2 extends BaseContractView<Presenter> {
        void loadSuccess(MatrixResult result);

        void loadError(int code, String msg);
    }
}
