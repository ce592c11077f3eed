/*
 * Maps a template type id to a new template instance on each call. The fashion, restaurant and
 * flowers ids get their own templates, and any other id falls back to DefaultTemplate, so the
 * result is never null.
 */
package com.ralvevex.app4023.model.template;

import com.ralvevex.app4023.model.settings.AppBrand;

public class TemplateFactory {

    public static AbstractTemplate create(int typeId) {
        AbstractTemplate result;
        switch (typeId) {
            case AppBrand.Template.FASHION: {
                result = new FashionTemplate();
                break;
            }
            case AppBrand.Template.RESTAURANT: {
                result = new RestaurantTemplate();
                break;
            }
            case AppBrand.Template.FLOWERS: {
                result = new FlowersTemplate();
                break;
            }
            default :
                result = new DefaultTemplate();
        }

        return result;
    }
}
