cordova.define('cordova/plugin_list', function(require, exports, module) {
  // The app's plugins are native only (res/xml/config.xml); pages call them with cordova.exec.
  module.exports = [];
  module.exports.metadata = {};
});
