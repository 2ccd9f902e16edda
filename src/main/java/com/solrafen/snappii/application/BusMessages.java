package com.solrafen.snappii.application;

/**
 * Events posted on the EventBus.
 */
public class BusMessages {

    /**
     * Asks the owner which branch of the app to load.
     */
    public static class ChooseAppBranch {

        /**
         * Null until setRequest is called. The launcher takes it as the request the branch choice
         * applies to.
         */
        private BranchedAppLoadRequest request;

        public BranchedAppLoadRequest getRequest() {
            return request;
        }

        public void setRequest(BranchedAppLoadRequest request) {
            this.request = request;
        }
    }
}
