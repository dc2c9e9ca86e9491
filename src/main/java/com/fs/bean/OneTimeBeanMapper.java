/*
 * Registers OneTimeData as the data class for this mapper after the inherited initialization, and
 * appends its own revision line to the version chain.
 */
package com.fs.bean;

import com.fs.bean.gener.BeanMap;

public class OneTimeBeanMapper extends BeanMap {

    @Override
    protected void initialize() {
        super.initialize();
        mapClass("com.fs.bean.OneTimeData");
    }

    /**
     * Update version by $Revision: FS-20150923-123233 $.
     * 
     * @return fetch current version.
     */
    @Override
    public String fetchVersion() {
        return super.fetchVersion() + OneTimeBeanMapper.class + "=$Revision: FS-20150923-123233$\n";
    }
}
