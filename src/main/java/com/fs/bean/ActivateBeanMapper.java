/*
 * Configures a bean map that, on initialization, maps to the class named com.fs.bean.ActivateData,
 * and appends its version line.
 */
package com.fs.bean;

import com.fs.bean.gener.BeanMap;

public class ActivateBeanMapper extends BeanMap {

    public ActivateBeanMapper() {
    }

    protected void initialize() {
        super.initialize();
        mapClass("com.fs.bean.ActivateData");
    }

    public String fetchVersion() {
        return super.fetchVersion() + ActivateBeanMapper.class + "=$Revision$\n";
    }
}
