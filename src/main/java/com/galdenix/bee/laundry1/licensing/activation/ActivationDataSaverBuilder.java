/*
 * Assembles an ActivationDataSaver step by step. create must come first because every other method
 * calls into the saver it makes, and build returns that same instance.
 */
package com.galdenix.bee.laundry1.licensing.activation;

public class ActivationDataSaverBuilder {

    private ActivationDataSaver activationDataSaver;

    public ActivationDataSaverBuilder create() {
        this.activationDataSaver = new ActivationDataSaver();
        return this;
    }

    public ActivationDataSaverBuilder prepareActivationData(ActivationData activationData) {
        this.activationDataSaver.setActivationData(activationData);
        return this;
    }
    
    public ActivationDataSaverBuilder setFolder(String folder){
        this.activationDataSaver.setPath(folder);
        return this;
    }

    public ActivationDataSaver build() {
        return this.activationDataSaver;
    }

}
