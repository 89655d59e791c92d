// BestDub's cloud code: updateInstaPost(mediaId) reads the post from Instagram and stores or
// updates its InstaMedia row, which the app's "by like count" and "by likes per second" tabs list.
Parse.Cloud.define('updateInstaPost', async (request) => {
  const mediaId = String(request.params.mediaId);
  const response = await fetch(process.env.INSTAGRAM_API + '/v1/media/' + encodeURIComponent(mediaId));
  if (!response.ok) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'no Instagram post ' + mediaId);
  const post = (await response.json()).data;
  const query = new Parse.Query('InstaMedia').equalTo('mediaId', mediaId);
  const media = (await query.first({ useMasterKey: true })) || new Parse.Object('InstaMedia');
  const videos = post.videos || {};
  const video = videos.standard_resolution || videos.low_resolution || videos.low_bandwidth || {};
  const seconds = Math.max(1, Date.now() / 1000 - Number(post.created_time));
  media.set({
    mediaId, thumbnailUrl: post.images.thumbnail.url, videoUrl: video.url,
    caption: post.caption ? post.caption.text : '', link: post.link, likeCount: post.likes.count,
    likePerSec: post.likes.count / seconds, tags: post.tags,
  });
  await media.save(null, { useMasterKey: true });
  return media.id;
});
