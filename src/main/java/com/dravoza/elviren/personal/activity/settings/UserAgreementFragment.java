/*
 * Shows the user agreement page by giving WebViewFragment a fixed address.
 */
package com.dravoza.elviren.personal.activity.settings;

public class UserAgreementFragment extends WebViewFragment {
    @Override
    protected String getUrl() {
        return "http://site.example/policy/agreement.html";
    }
}
