package com.ralvevex.app4023.model.template;

public class TemplateFactory {

    /**
     * Maps a template type id to a template: 1 fashion, 2 restaurant, 3 flowers. Any other id gets
     * the default template, so the result is never null.
     */
    public static AbstractTemplate create(int typeId) {
        AbstractTemplate result;
        switch (typeId) {
            case 1: {
                result = new FashionTemplate();
                break;
            }
            case 2: {
                result = new RestaurantTemplate();
                break;
            }
            case 3: {
                result = new FlowersTemplate();
                break;
            }
            default :
                result = new DefaultTemplate();
        }

        return result;
    }
}
