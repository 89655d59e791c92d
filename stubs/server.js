// Starts the servers that BestDub reads, on this machine: the Instagram replacement (instagram/)
// and the app's Parse backend, the parse-server package on PostgreSQL with the cloud code in parse/.
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');
const PostgresStorageAdapter = require('parse-server/lib/Adapters/Storage/Postgres/PostgresStorageAdapter').default;

const instagramPort = Number(process.env.INSTAGRAM_PORT || 8470);
const parsePort = Number(process.env.PARSE_PORT || 8471);
process.env.INSTAGRAM_API = 'http://127.0.0.1:' + instagramPort;

// On Parse, equality on an array field means that the array holds the value; the Postgres
// adapter compares the whole array instead, so such an equality is asked as $all.
function arrayHolds(schema, query) {
  const rewritten = { ...query };
  for (const [key, value] of Object.entries(query)) {
    const field = schema && schema.fields[key];
    if (field && field.type === 'Array' && (value === null || typeof value !== 'object')) rewritten[key] = { $all: [value] };
  }
  return rewritten;
}

class ParseStorageAdapter extends PostgresStorageAdapter {
  find(className, schema, query, options) {
    return super.find(className, schema, arrayHolds(schema, query), options);
  }

  count(className, schema, query, ...rest) {
    return super.count(className, schema, arrayHolds(schema, query), ...rest);
  }
}

async function main() {
  require('./instagram/server')(instagramPort);
  const serverURL = 'http://127.0.0.1:' + parsePort + '/parse';
  const parse = new ParseServer({
    appId: 'bestdub', clientKey: 'bestdub-client', masterKey: 'bestdub-master', serverURL,
    databaseAdapter: new ParseStorageAdapter({ uri: process.env.DATABASE_URI }), filesAdapter: new FSFilesAdapter(),
    cloud: path.join(__dirname, 'parse', 'cloud.js'),
    schema: { definitions: [{ className: 'InstaMedia', fields: {
      mediaId: { type: 'String' }, thumbnailUrl: { type: 'String' }, videoUrl: { type: 'String' },
      caption: { type: 'String' }, link: { type: 'String' }, likeCount: { type: 'Number' },
      likePerSec: { type: 'Number' }, tags: { type: 'Array' } },
    classLevelPermissions: { find: { '*': true }, get: { '*': true }, count: { '*': true } } }] },
  });
  await parse.start();
  const app = express();
  app.use('/parse', parse.app);
  app.listen(parsePort, '127.0.0.1', () => console.log('Instagram on ' + instagramPort + ', Parse on ' + parsePort));
}

main().catch((error) => {
  console.error(error);
  process.exit(1);
});
