// Stands in for Tencent Bugly's Beta (upgrade service): there is no upgrade service, a check finds nothing.
package com.tencent.bugly.beta;

public class Beta {

    public static void checkUpgrade() {
    }
}
