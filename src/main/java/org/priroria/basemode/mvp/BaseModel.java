/*
 * Base for models that keep the presenter passed in at construction.
 */
package org.priroria.basemode.mvp;

public abstract class BaseModel<SubP> {

    protected SubP mPresenter;

    public BaseModel(SubP subP){
        mPresenter = subP;
    }
}
