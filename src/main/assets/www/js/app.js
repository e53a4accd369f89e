// Calls a native plugin of res/xml/config.xml and shows its answer in the page's #result.
function show(text) {
    document.getElementById('result').textContent = typeof text === 'string' ? text : JSON.stringify(text);
}
function call(service, action, args) {
    cordova.exec(show, function (err) { show('error: ' + JSON.stringify(err)); }, service, action, args || []);
}
// Events the native page shell sends (CordovaFragment.handleJavaScript).
function onRefresh() { cordova.exec(null, null, 'UIPlugin', 'onFinishRefresh', []); }
function onMenuSelect(index) { show('menu ' + index); }
function onMenubarSelect(index) { show('menu bar ' + index); }
function onAttentionTaskFired() { call('ThirdPartyPlugin', 'getAttentionStationList'); }
function onBack(args) { show(args); }
